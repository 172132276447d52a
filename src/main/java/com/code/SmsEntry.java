package com.code;

/**
 * One stored text as the list screens read it: the columns of mysms or mysmsadd in cursor order,
 * with the text looked up or read beside them.
 */
class SmsEntry {
	int id;
	String text;
	int catId;
	int liked;
	int deleted;
	int sended;
	int shared;
	int ready;

	SmsEntry(int id, String text, int catId, int liked, int deleted, int sended, int shared,
			int ready) {
		this.id = id;
		this.text = text;
		this.catId = catId;
		this.liked = liked;
		this.deleted = deleted;
		this.sended = sended;
		this.shared = shared;
		this.ready = ready;
	}

	int getDeleted() {
		return deleted;
	}

	int getLiked() {
		return liked;
	}

	String getText() {
		return text;
	}

	int getSended() {
		return sended;
	}

	int getShared() {
		return shared;
	}

	int getId() {
		return id;
	}
}

package com.code;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any change to the fields changes the computed one and
 * breaks reading instances serialized earlier.
 */
@SuppressWarnings("serial")
class SmsMessage implements Serializable {
	public RowType folder;
	public String subject;
	int id;
	String text;
	int deleted;
	int sended;
	int shared;
	int liked;

	/**
	 * The flag parameters come in the order liked, deleted, sended, shared, which differs from the
	 * field order. All are ints, so a swap still compiles. The category id and the ready flag are
	 * taken but not kept.
	 */
	SmsMessage(String subject, int id, String text, int catId,
			int liked, int deleted, int sended, int shared,
			int ready, RowType folder) {

		this.subject = subject;         
		this.id = id;
		this.text = text;
		this.liked = liked;
		this.deleted = deleted;
		this.sended = sended;
		this.shared = shared;
		this.folder = folder;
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

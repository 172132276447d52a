package com.google.android.datatransport.cct.a;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public class o {

    /**
     * Pairs six classes with new encoder instances on a fresh builder, then returns build().
     */
    public static DataEncoder a() {
        JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();
        builder.registerEncoder(zze.class, new zzp());
        builder.registerEncoder(zzk.class, new zzw());
        builder.registerEncoder(zzg.class, new zzr());
        builder.registerEncoder(zzi.class, new zzu());
        builder.registerEncoder(zzd.class, new zzb());
        builder.registerEncoder(zzn.class, new zzz());
        return builder.build();
    }
}

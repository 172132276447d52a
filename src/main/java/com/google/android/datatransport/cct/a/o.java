package com.google.android.datatransport.cct.b;

public class o {

    /**
     * Pairs six classes with new handler instances on a fresh builder, then returns c().
     */
    public static com.google.firebase.f.a_2 a() {
        com.google.firebase.f.g.c_2 builder = new com.google.firebase.f.g.c_2();
        builder.f(e_2.class, new l());
        builder.f(h.class, new s());
        builder.f(f_2.class, new n());
        builder.f(g_2.class, new q());
        builder.f(d_2.class, new c_2());
        builder.f(j.class, new v());
        return builder.c();
    }
}

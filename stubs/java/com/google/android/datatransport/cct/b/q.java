package com.google.android.datatransport.cct.b;

/** Stand-in for an obfuscated datatransport class that no registry serves; o registers it. */
public class q {
}

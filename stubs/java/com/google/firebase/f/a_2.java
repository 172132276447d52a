package com.google.firebase.f;

import java.util.Map;

/**
 * Stand-in for an obfuscated Firebase encoders class that no registry serves: the encoder set
 * that com.google.firebase.f.g.c_2 builds, each registered class with its encoder.
 */
public class a_2 {
    public final Map<Class<?>, Object> encoders;

    public a_2(Map<Class<?>, Object> encoders) {
        this.encoders = encoders;
    }
}

package com.google.firebase.f.g;

import com.google.firebase.f.a_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for an obfuscated Firebase encoders builder that no registry serves: f records a class
 * with its encoder, c builds the set of what was recorded.
 */
public class c_2 {
    private final Map<Class<?>, Object> encoders = new LinkedHashMap<>();

    public c_2 f(Class<?> type, Object encoder) {
        encoders.put(type, encoder);
        return this;
    }

    public a_2 c() {
        return new a_2(Collections.unmodifiableMap(new LinkedHashMap<>(encoders)));
    }
}

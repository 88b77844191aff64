/*
 * A Gson type token that captures List<List<Integer>>, so nested integer lists keep their generic
 * type.
 */
package com.sysazo.components.map3.render.layer.annotationalongline;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * List<List<Integer>>の型参照.
 */
class IntegerListTypeToken extends TypeToken<List<List<Integer>>> {
    public IntegerListTypeToken() {}
}

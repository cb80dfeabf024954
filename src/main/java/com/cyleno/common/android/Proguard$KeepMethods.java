package com.cyleno.common.android;

/**
 * Marks a class whose methods ProGuard keeps: the mediator reaches providers by name. The type is
 * top-level with this name so that the import Proguard$KeepMethods compiles.
 */
public interface Proguard$KeepMethods {
}

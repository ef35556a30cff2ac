/*
 * Declares an empty final class that has no fields or methods.
 */
package com.lanvomex.singwithjoytothelord;

public final class General$$ExternalSyntheticApiModelOutline0 {}

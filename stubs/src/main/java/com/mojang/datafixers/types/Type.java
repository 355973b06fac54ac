// Stand-in for DataFixerUpper's Type: a data-fixer type description (block entity types pass null; unused headless).
package com.mojang.datafixers.types;

/**
 * Has no members, unlike the library's Type.
 */
public abstract class Type<A> {}

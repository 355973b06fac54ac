/**
 * Parameters and return values in this package default to non-null.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package com.ixnenix.createrancher.content.target;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;

/**
 * Makes parameters and method returns in this package non-null by default.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package com.ixnenix.createrancher.content.tannin;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package com.ixnenix.createrancher.content.fluid;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;

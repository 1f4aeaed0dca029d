/*
 * succeeded is true only for a Success whose data is not null.
 */
@file:JvmName("ResultKt")

package com.galmebex.news.vip.iab.model

val Result<*>.succeeded
        get() = this is Result.Success<*> && data != null

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bumptech.glide

import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig
import aws.smithy.kotlin.runtime.auth.awssigning.credentialScope
import aws.smithy.kotlin.runtime.auth.awssigning.credentialValue

/**
 * Static helpers of several callers under one name. m and h: the SigV4 credential scope
 * ("date/region/service/aws4_request") and credential ("accessKeyId/scope") of a signing config
 * (GenericWorker.signRequest), from the served smithy-kotlin signer.
 */
object g_2 {
    @JvmStatic
    fun m(config: AwsSigningConfig): String = config.credentialScope

    @JvmStatic
    fun h(config: AwsSigningConfig): String = credentialValue(config)
}

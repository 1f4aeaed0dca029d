/*
 * Passes the given provider to l61 together with a fixed false flag.
 */
package app.ads

import ads_mobile_sdk.l61

class InitializationTaskRunner(initializationTaskProvider: InitializationTaskProvider) :
    l61(initializationTaskProvider, false)

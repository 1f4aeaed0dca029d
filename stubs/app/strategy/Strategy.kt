// Stand-in for a renamed internal of AWS smithy-kotlin's retry strategy (used by kinds of app.ads.AdSdkBridge that the program does not construct): its builder, configuration and the strategy made from it.
package app.strategy

class StrategyBuilder {
    var maxAttempts = 3
}

class StrategyConfig(builder: StrategyBuilder) {
    val maxAttempts = builder.maxAttempts
}

class Strategy(val config: StrategyConfig)

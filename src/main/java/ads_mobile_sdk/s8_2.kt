// The program's class in the ads SDK's renamed package: one of the trace attributes that kind 17 of types.DispatchLambda
// hands to its trace (the kind is a copy of the SDK's; the program does not construct it). It holds nothing.
package ads_mobile_sdk

class s8_2

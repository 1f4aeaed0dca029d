// Stand-in for renamed internals of a served library (another version's names, used only by kind 16 of
// ads.nativeads.ValueSupplier, which the program does not construct): a parser bound to the factory it came from.
package parsing

class ParserFactory

class ResponseParser(val factory: ParserFactory)

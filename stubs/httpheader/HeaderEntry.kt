// Stand-in for a renamed internal of Volley's HTTP header (used by kinds of app.ads.AdUtils that the program does not construct).
package httpheader

class HeaderEntry(val name: String, val value: String)

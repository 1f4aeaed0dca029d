// Stand-in for a renamed internal of a served library's helper object (used by kinds of app.ads.AdSdkBridge that the program does not construct).
package app.helpers

class Helper

// Stand-in for a renamed internal of a served library (used by a constructor of app.netcore.AwsServiceAdapter that
// no program caller uses): the host of a screen.
package app.screen

interface ScreenHost

// Stand-in for a renamed internal of a served library's result listener (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.receive

import org.json.JSONObject

interface ReceiveListener {
    fun onReceiveSuccess(jsonObject: JSONObject?)
    fun onReceiveFailed(message: String?)
}

/*
 * Sends the same form-encoded POST as fetchAuthRequest, with the same 4000 ms timeouts, but
 * returns nothing: the response is read to the end and then discarded. Any exception is only
 * printed, and finally disconnects the connection whether or not the request succeeded.
 */
package app.dialog

import android.os.Build
import app.news.util.HamiMemberManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

suspend fun sendAuthRequest(host: HamiMemberManager) {
    var connection: HttpURLConnection? = null
    try {
        val serviceId = "YOUR_SERVICE_ID"
        val appId = "YOUR_APP_ID"
        val os = "Android" + Build.VERSION.RELEASE
        val device = Build.BRAND + Build.MODEL

        val postData =
            "serviceId=${URLEncoder.encode(serviceId, "UTF-8")}" +
            "&appId=${URLEncoder.encode(appId, "UTF-8")}" +
            "&os=${URLEncoder.encode(os, "UTF-8")}" +
            "&device=${URLEncoder.encode(device, "UTF-8")}"
        val url = URL("https://hamifans.cht.com.tw/HamiPass/AuthCS")
        connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = 4000
        connection.readTimeout = 4000
        val outputStreamWriter: OutputStreamWriter = OutputStreamWriter(connection.outputStream)
        // use closes the writer and with it the request stream, which completes the body before
        // the response is read.
        outputStreamWriter.use {
            outputStreamWriter.write(postData)
            outputStreamWriter.flush()
        }

        // Getting inputStream waits for the reply and throws for an HTTP error status; the catch
        // below handles that throw.
        val inputStream = connection.inputStream
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        var response = ""
        var readBuffer: String?

        bufferedReader.use {
            while ((bufferedReader.readLine().also { readBuffer = it }) != null) {
                response += readBuffer
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        connection?.disconnect()
    }
}

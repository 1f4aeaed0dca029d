/*
 * Sends a form-encoded POST describing this app and device to a fixed endpoint and returns the
 * whole response body as one string. The connect and read timeouts are each 4000 ms. Any
 * exception, including an HTTP error status that makes inputStream throw, yields "Error: " plus
 * the exception message instead. finally disconnects the connection on both paths.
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

suspend fun fetchAuthRequest(host: HamiMemberManager): String {
    var connection: HttpURLConnection? = null
    return try {
        val serviceId = "YOUR_SERVICE_ID"
        val appId = "YOUR_APP_ID"
        val os = "Android" + Build.VERSION.RELEASE
        val device = Build.BRAND + Build.MODEL

        // Each value is URL-encoded, so spaces or symbols in the model name cannot break the
        // key=value&key=value form.
        val postData =
            "serviceId=${URLEncoder.encode(serviceId, "UTF-8")}" +
                    "&appId=${URLEncoder.encode(appId, "UTF-8")}" +
                    "&os=${URLEncoder.encode(os, "UTF-8")}" +
                    "&device=${URLEncoder.encode(device, "UTF-8")}"

        val url = URL("https://hamifans.cht.com.tw/HamiPass/AuthCS")
        connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "POST"
            doOutput = true
            connectTimeout = 4000
            readTimeout = 4000
        }

        val outputStreamWriter = OutputStreamWriter(connection.outputStream)
        outputStreamWriter.use {
            outputStreamWriter.write(postData)
            outputStreamWriter.flush()
        }

        // 讀取回應
        val inputStream = connection.inputStream
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        var response = ""
        var readBuffer: String?

        bufferedReader.use {
            // readLine drops line terminators, so a body made of the lines "a" and "b" comes back
            // as "ab".
            while ((bufferedReader.readLine().also { readBuffer = it }) != null) {
                response += readBuffer
            }
        }

        response

    } catch (e: Exception) {
        e.printStackTrace()
        "Error: ${e.message}" // 如果出現錯誤，返回錯誤訊息
    } finally {
        connection?.disconnect()
    }
}

package app.feed2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.google.common.io.BaseEncoding
import deviceinfo.DeviceTypeMapping
import deviceinfo.JsonObjects
import endpoint.Endpoint
import feed.ChannelsResponseListener
import app.logging.LogSink
import middleware.EndpointParameters
import app.http2.OperationMiddleware
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import publishing.PublisherSink
import sinks.SinkHolder
import app.ads.StringUtils
import uris.EndpointUri
import values.ValueHolder
import wf.k1_2
import wrappers.ValueWrapper
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel

/**
 * One adapter for many callback interfaces. Each method casts delegate to the type it needs, so a
 * delegate of the wrong type throws ClassCastException only when that method is called.
 */
class DelegatingHandler : ChannelsResponseListener, t9.a_2<Bitmap, BitmapDrawable>, kg.a_2, kg.c_2<Any?>, kg.f_2<Any?, Any?, Any?>, PublisherSink, LogSink, OperationMiddleware, w2.b_2 {
	@JvmField
	var delegate: Any? = null

	constructor() {
		this.delegate = null
	}

	constructor(delegate: Any?) {
		this.delegate = delegate
	}

	override fun onChannelsReceived(array: JSONArray) {
		val channelContentFragment = delegate as ChannelContentFragment
		// The fragment's views are touched only while it is added.
		if (channelContentFragment.isAdded) {
			channelContentFragment.progressBar.visibility = View.GONE
			channelContentFragment.applyChannelData(array, channelContentFragment.pagePosition, true, 1)
		}
	}

	override fun onChannelsFailed() {
	}


	override fun accept(obj: Any?) {
		val item = obj as hg.b_2
		val target = delegate as tg.g8_2
		lg.b_2.e(target, item)
	}

	@Suppress("UNCHECKED_CAST")
	override fun apply(obj: Any?, obj2: Any?): Any? {
		val emitter = obj2 as fg.e_2<*>
		(delegate as kg.b_2<Any?, fg.e_2<*>>).accept(obj, emitter)
		return obj
	}

	override fun onComplete() {
		(delegate as SinkHolder).complete()
	}

	override fun onError(ex: Throwable) {
		(delegate as SinkHolder).error(ex)
	}

	override fun onValue(value: Any, key: String) {
		(delegate as SinkHolder).put(value, key)
	}

	override fun onRegister(holder: ValueHolder) {
		(delegate as SinkHolder).register(ValueWrapper(holder))
	}

	override fun g(resource: j9.b0_2<Bitmap>?, options: h9.k_2): j9.b0_2<BitmapDrawable>? {
		val resources = delegate as Resources
		// A null resource passes through as null instead of being wrapped.
		return if (resource == null) null else o9.d_2(resources, resource)
	}

	@Throws(FileNotFoundException::class)
	override fun getChannel(): FileChannel {
		return FileInputStream(delegate as File).channel
	}

	override fun h(fileName: String): w2.a_2 {
		val factory = delegate as x2.c_2
		val databaseName = factory.databaseName
		// With no database name, only the in-memory name is accepted.
		if (databaseName == null) {
			if (fileName != ":memory:") {
				throw IllegalArgumentException("This driver is configured to open an in-memory database but a file-based named '$fileName' was requested.")
			}
		} else if (databaseName != fileName && lk.n_2.Y0('/', databaseName, databaseName) != lk.n_2.Y0('/', fileName, fileName)) {
			throw IllegalArgumentException("This driver is configured to open a database named '${factory.databaseName}' but '$fileName' was requested.")
		}
		return z2.a_2(factory.k0())
	}

	override suspend fun resolveEndpoint(params: EndpointParameters): Endpoint {
		return Endpoint(delegate as EndpointUri)
	}

	/**
	 * Builds a JSON object carrying the noOutputDevice flag derived from the current UI mode.
	 */
	fun buildDeviceInfo(view: View): JSONObject {
		var noOutputDevice = false
		val deviceInfo = JsonObjects.of(0, 0, 0, 0)
		val uiModeManager = com.bumptech.glide.e_2.a
		val modeType = uiModeManager?.currentModeType
		// Only a non-null mode type of 4 selects the stored device type; any other value, or a
		// missing manager, falls back to 2.
		val deviceType = if (modeType != null && modeType != 1 && modeType == 4) {
			com.bumptech.glide.f_2.a
		} else {
			2
		}
		when (DeviceTypeMapping.ordinals[StringUtils.ordinalOf(deviceType)]) {
			1 -> noOutputDevice = true
			else -> {
			}
		}

		// If put throws, the key is left out and the object is still returned.
		try {
			deviceInfo.put("noOutputDevice", noOutputDevice)
		} catch (e: JSONException) {
		}

		return deviceInfo
	}

	fun sendWithQuery(payload: k1_2, bs: ByteArray?) {
		eg.b_2.c()
		try {
			var path = "/" + (delegate as yf.l_2).j.b
			if (bs != null) {
				(delegate as yf.l_2).q = true
				// The bytes are standard base64 after '?', which may contain '+', '/' and '='. For
				// example, bytes 0x01 0x02 give "?AQI=".
				path = path + "?" + BaseEncoding.base64().encode(bs)
			}
			// Sends made under the n.w lock are serialized.
			synchronized((delegate as yf.l_2).n.w) {
				yf.k_2.j((delegate as yf.l_2).n, payload, path)
			}
		} catch (e: Throwable) {
			// An error from the cleanup call is attached as suppressed, so the original exception
			// is the one rethrown.
			try {
				eg.b_2.a.javaClass
			} catch (e1: Throwable) {
				e.addSuppressed(e1)
			}
			throw e
		}
		eg.b_2.a.javaClass
	}

	override fun isEnabled(): Boolean {
		return true
	}

	override fun run() {
		(delegate as fg.v_2<*>).onComplete()
	}
}

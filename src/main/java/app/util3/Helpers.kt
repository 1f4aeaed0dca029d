/*
 * Collects standalone helpers: unsigned 160-bit arithmetic on five-limb IntArrays with limb 0
 * least significant, 2D float offsets packed into one Long with x in the high 32 bits and y in the
 * low, ordered set builders, reflective annotation walking, XML token reading, and a per-call RPC
 * handler pipeline with telemetry and cleanup. The limb routines read indices 0..4 of each input
 * and write five limbs, or ten for multiply, multiplyAdd and square. The top-level parseXml finds
 * the first start tag and hands it to readElement, and readText then reads an element's text.
 * Helpers' companion holds two volatile references shared by every caller.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.util3

import android.graphics.Matrix
import android.util.Base64
import androidx.appcompat.widget.SevenValueHolder
import androidx.appcompat.widget.VipMainNytNewsItemBinding
import aws.smithy.kotlin.runtime.collections.get
import aws.smithy.kotlin.runtime.collections.merge
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import aws.smithy.kotlin.runtime.collections.setIfValueNotNull
import aws.smithy.kotlin.runtime.collections.toMutableAttributes
import androidx.lifecycle.g1
import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.collections.Attributes
import auth.AuthSchemeProvider
import binary.AnnotationArgumentVisitor
import binary.AnnotationVisitor
import builtins.BuiltinNames
import closing.CloseableResource
import collections.Capacities
import constants.ClassLiteral
import contexts.ContextUtils
import app.core.MultiPurposeHandler
import app.core.UiDelegate
import descriptors.Visibilities
import descriptors.Visibility
import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.ServiceErrorMetadata.Companion as ErrorKeys
import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import geometry.Offsets
import handlers.DelegatingHandler
import handling.Handler
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import identity.IdentityResolver
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.util.Collections
import java.util.concurrent.CancellationException
import javamap.ClassMappings
import jvmtypes.JvmPrimitiveKind
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import logctx.LoggingContext
import metadata.ProtoModality
import metadata.ProtoVisibility
import metrics.MetricsInterceptor
import names.ClassIdentifier
import names.Identifier
import names.QualifiedName
import aws.smithy.kotlin.runtime.net.IpV4Addr as HostAddress
import phases.FixedInterceptor
import phases.Order
import phases.Phase
import pipeline.InterceptorConfig
import propagation.ContextPropagator
import propagation.PropagatorElement
import propagation.ThreadPropagator
import readers.StateHolder
import reflectload.AnnotationSource
import reflectload.ConstantTypes
import reflection.PropertyReference
import classids.ClassIds
import rpc.OperationDescriptor
import rpc.OperationKeys
import aws.smithy.kotlin.runtime.http.operation.OperationMetrics
import aws.smithy.kotlin.runtime.http.operation.OperationRequest
import rpc.PipelineHandler
import rpc.RequestTransformer
import rpc.ResponseCheck
import rpc.ResponseTransformer
import aws.smithy.kotlin.runtime.retries.policy.RetryPolicy
import aws.smithy.kotlin.runtime.retries.RetryStrategy
import rpc.RetryingHandler
import rpc.TransformingHandler
import scopes.Scope
import aws.smithy.kotlin.runtime.client.SdkClientOption as SdkKeys
import aws.smithy.kotlin.runtime.serde.DeserializationException
import signing.SigningHandler
import storage.LazyValue
import support.ValueHolder
import telemetry.TelemetryElement
import telemetry.TelemetryProvider
import text.Quoting
import tracing.SpanElement
import aws.smithy.kotlin.runtime.telemetry.trace.SpanKind
import aws.smithy.kotlin.runtime.telemetry.trace.TraceSpan
import aws.smithy.kotlin.runtime.serde.xml.XmlToken.EndElement as EndTag
import aws.smithy.kotlin.runtime.serde.xml.XmlToken.BeginElement as StartTag
import aws.smithy.kotlin.runtime.serde.xml.XmlToken.Text as TextToken
import aws.smithy.kotlin.runtime.serde.xml.XmlToken
import xmlread.ElementReader
import builders.HashSetBuilder
import bytes.BigEndian
import builtins.PrimitiveKind
import com.google.android.gms.internal.wearable.ScreenHelpers

/**
 * Base for objects identified by an integer kind. Subclasses supply write() and describe(), and
 * kind decides whether toString() uses describe().
 */
abstract class Helpers(@JvmField val kind: Int) {
    override fun toString(): String {
        // Only kind 7 prints describe(). Every other kind falls back to Object.toString(), which
        // gives the class name and identity hash.
        return when (kind) {
            7 -> describe()
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    abstract fun write(bytes: ByteArray, offset: Int, length: Int)

    abstract fun describe(): String

    companion object {
        /**
         * Volatile, so a reference set on one thread is seen by readers on any other without
         * locking. It starts as null, as does handler below.
         */
        @JvmField
        @Volatile
        var uiDelegate: UiDelegate? = null

        @JvmField
        @Volatile
        var handler: MultiPurposeHandler? = null

        /** Starts reading the XML document [payload] at its root element (the STS error parsers' reader). */
        @JvmStatic
        fun parseXml(payload: ByteArray): app.http2.XmlElementReader =
            app.http2.XmlElementReader(aws.smithy.kotlin.runtime.serde.xml.xmlTagReader(payload))

        /** The text of the element that [event] reads. */
        @JvmStatic
        fun readText(event: app.http2.XmlElementReader): String = event.text()

        /** The digest of [bytes] by [hashFunction] (the SigV4 request hash of GenericWorker.signRequest). */
        @JvmStatic
        fun hash(bytes: ByteArray, hashFunction: aws.smithy.kotlin.runtime.hashing.HashFunction): ByteArray {
            hashFunction.update(bytes)
            return hashFunction.digest()
        }

        /** The response to a 304 (not modified) reply: no new body, the reply's headers. */
        @JvmStatic
        fun notModifiedResponse(request: network.Request, headers: List<net.Header>): transport.NetworkResponse =
            transport.NetworkResponse(ByteArray(0), true, headers)

        /** Reads the whole body stream (contentLength is only a size hint) and closes it. */
        @JvmStatic
        fun readFully(stream: InputStream, contentLength: Int, pool: network.HttpResponse): ByteArray =
            stream.use { it.readBytes() }

        /** The type with each argument replaced by a star projection (the erasure's default type). */
        @JvmStatic
        fun starProjected(type: kotlin.reflect.jvm.internal.impl.types.KotlinType): kotlin.reflect.jvm.internal.impl.types.UnwrappedType =
            kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt.replaceArgumentsWithStarProjections(type).unwrap()
    }
}

/**
 * True when all five limbs are zero. Only indices 0..4 are read, so a longer array is judged on
 * its first five limbs and a shorter one throws.
 */
fun isZero(ints: IntArray): Boolean {
  for (i in 0..4) {
    if (ints[i] != 0) {
      return false
    }
  }
  return true
}

/**
 * Maps modality to a code 1..4 in the order FINAL, OPEN, ABSTRACT, SEALED. Null or any other
 * constant gets 1, the same code as FINAL.
 */
fun enumToInt(modality: ProtoModality?) = when (modality) {
    ProtoModality.FINAL -> 1
    ProtoModality.OPEN -> 2
    ProtoModality.ABSTRACT -> 3
    ProtoModality.SEALED -> 4
    else -> 1
}

/**
 * Returns a new set holding the items of set that are not in elements, in set's iteration order,
 * which the LinkedHashSet keeps. An empty elements short-circuits to a copy of set. Example: {a,
 * b, c} minus {b} gives {a, c}.
 */
fun setMinus(set: Set<Any?>, elements: Set<Any?>): Set<Any?> {
  if (elements.isEmpty()) {
    return set.toSet()
  }
  if (elements is Set) {
    val result = LinkedHashSet<Any?>()
    for (item in set) {
      if (!elements.contains(item)) {
        result.add(item)
      }
    }
    return result
  }
  val result = LinkedHashSet<Any?>(set)
  result.removeAll(elements)
  return result
}

/**
 * Component-wise difference of packed offsets: (5, 3) minus (2, 1) unpacks both, subtracts x from
 * x and y from y, and repacks (3, 2).
 */
fun offsetMinus(start: Long, other: Long): Long {
  return Offsets.pack(unpackX(start) - unpackX(other), unpackY(start) - unpackY(other))
}

/**
 * Multiplies two five-limb numbers, ints times ints1, into the ten-limb product ints2, one
 * schoolbook row per limb of ints. Each limb is widened with and 0xFFFFFFFFL so it reads as
 * unsigned. A 32-by-32-bit product plus two 32-bit words stays below 2^64, so the running Long
 * loses no bits and ushr 32 yields the next carry.
 */
fun multiply(ints: IntArray, ints1: IntArray, ints2: IntArray) {
  var ul = (ints1[0]).toLong() and 0xFFFFFFFFL
  var ul1 = (ints1[1]).toLong() and 0xFFFFFFFFL
  var ul2 = (ints1[2]).toLong() and 0xFFFFFFFFL
  var ul3 = (ints1[3]).toLong() and 0xFFFFFFFFL
  var ul4 = (ints1[4]).toLong() and 0xFFFFFFFFL
  var ul5 = (ints[0]).toLong() and 0xFFFFFFFFL
  // Row 0 writes ints2[0..5] without reading them, so ints2 need not be cleared beforehand.
  var l = ul5 * ul
  ints2[0] = l.toInt()
  l = l ushr 32
  l += ul5 * ul1
  ints2[1] = l.toInt()
  l = l ushr 32
  l += ul5 * ul2
  ints2[2] = l.toInt()
  l = l ushr 32
  l += ul5 * ul3
  ints2[3] = l.toInt()
  l = l ushr 32
  l += ul5 * ul4
  ints2[4] = l.toInt()
  l = l ushr 32
  ints2[5] = l.toInt()
  // Row i adds ints[i] times ints1 into ints2[i..i+4] and stores its final carry into ints2[i+5],
  // which no earlier row wrote. After i = 4 all ten limbs are set.
  for (i in 1 until 5) {
    ul5 = (ints[i]).toLong() and 0xFFFFFFFFL
    l = ul5 * ul + ((ints2[i]).toLong() and 0xFFFFFFFFL)
    ints2[i] = l.toInt()
    l = l ushr 32
    l += ul5 * ul1 + ((ints2[i + 1]).toLong() and 0xFFFFFFFFL)
    ints2[i + 1] = l.toInt()
    l = l ushr 32
    l += ul5 * ul2 + ((ints2[i + 2]).toLong() and 0xFFFFFFFFL)
    ints2[i + 2] = l.toInt()
    l = l ushr 32
    l += ul5 * ul3 + ((ints2[i + 3]).toLong() and 0xFFFFFFFFL)
    ints2[i + 3] = l.toInt()
    l = l ushr 32
    l += ul5 * ul4 + ((ints2[i + 4]).toLong() and 0xFFFFFFFFL)
    ints2[i + 4] = l.toInt()
    l = l ushr 32
    ints2[i + 5] = l.toInt()
  }
}

/**
 * Adds the product ints times ints1 into the ten-limb accumulator ints2 and returns the carry out
 * of its top limb, 0 or 1. Unlike multiply, every row adds to the existing ints2 words, ints2[i+5]
 * included.
 */
fun multiplyAdd(ints: IntArray, ints1: IntArray, ints2: IntArray): Int {
  val ul = (ints1[0]).toLong() and 0xFFFFFFFFL
  val ul1 = (ints1[1]).toLong() and 0xFFFFFFFFL
  val ul2 = (ints1[2]).toLong() and 0xFFFFFFFFL
  val ul3 = (ints1[3]).toLong() and 0xFFFFFFFFL
  val ul4 = (ints1[4]).toLong() and 0xFFFFFFFFL
  var carry = 0L
  for (i in 0 until 5) {
    val ul5 = (ints[i]).toLong() and 0xFFFFFFFFL
    var l = ul5 * ul + ((ints2[i]).toLong() and 0xFFFFFFFFL)
    ints2[i] = l.toInt()
    l = ul5 * ul1 + ((ints2[i + 1]).toLong() and 0xFFFFFFFFL) + (l ushr 32)
    ints2[i + 1] = l.toInt()
    l = ul5 * ul2 + ((ints2[i + 2]).toLong() and 0xFFFFFFFFL) + (l ushr 32)
    ints2[i + 2] = l.toInt()
    l = ul5 * ul3 + ((ints2[i + 3]).toLong() and 0xFFFFFFFFL) + (l ushr 32)
    ints2[i + 3] = l.toInt()
    l = ul5 * ul4 + ((ints2[i + 4]).toLong() and 0xFFFFFFFFL) + (l ushr 32)
    ints2[i + 4] = l.toInt()
    // carry is the overflow out of the previous row's top word, ints2[i+4]. It belongs to the
    // column above, ints2[i+5], which is where this row adds it, so no carry is lost between rows.
    l = carry + ((ints2[i + 5]).toLong() and 0xFFFFFFFFL) + (l ushr 32)
    ints2[i + 5] = l.toInt()
    carry = l ushr 32
  }
  return carry.toInt()
}

/**
 * Insertion-ordered set of the arguments. A repeated element is kept once, at its first position,
 * so setOf(b, a, b) iterates b, a.
 */
fun setOf(vararg elements: Any?): Set<Any?> {
  val set = LinkedHashSet<Any?>(Capacities.forExpectedSize(elements.size))
  elements.toCollection(set)
  return set
}

fun parseIpv4(s: String): HostAddress? {
  val parts = s.split('.')
  if (parts.size == 4) {
    for (part in parts) {
      // A part that is not a number becomes -1 and fails the range test. This includes an empty
      // part from text such as 1..2.3.
      val value = part.toIntOrNull() ?: -1
      if (value < 0 || value >= 256) {
        return null
      }
    }
    // Reached only after all four parts passed the range check above.
    val bytes = parts.map { Conversions.parseByte(it) }
    return HostAddress(bytes.toByteArray())
  }
  return null
}

/**
 * Builds a new insertion-ordered set with set's elements first, then those of elements not already
 * present. The capacity estimate uses the size of elements when it is a Collection. For a plain
 * Iterable that size is unknown, so twice set.size is used: a set of 3 plus a list of 2 expects 5,
 * while the same set plus a non-collection iterable expects 6.
 */
fun setPlus(set: Set<Any?>, elements: Iterable<Any?>): LinkedHashSet<Any?> {
  val elementCount: Int? = if (elements is Collection) elements.size else null
  val expected = if (elementCount != null) set.size + elementCount else set.size * 2
  val result = LinkedHashSet<Any?>(Capacities.forExpectedSize(expected))
  result.addAll(set)
  result.addAll(elements)
  return result
}

/**
 * Copy of set with element appended at the end. If element was already present, the copy equals
 * set and element keeps its original position.
 */
fun setPlusElement(set: Set<Any?>, element: Any?): LinkedHashSet<Any?> {
  val result = LinkedHashSet<Any?>(Capacities.forExpectedSize(set.size + 1))
  result.addAll(set)
  result.add(element)
  return result
}

/**
 * Component-wise sum of packed offsets. Float addition is commutative, so the operand order inside
 * does not change the result.
 */
fun offsetPlus(start: Long, other: Long): Long {
  return Offsets.pack(unpackX(other) + unpackX(start), unpackY(other) + unpackY(start))
}

/**
 * Reports one annotation instance to visitor: first the class id of its annotation interface,
 * then, if the visitor returns an argument visitor, each of its element values. A null argument
 * visitor skips the values.
 */
fun visitAnnotation(visitor: AnnotationVisitor, annotation: Annotation) {
  val annotationType = annotation.annotationClass.java
  val argumentVisitor = visitor.visitAnnotation(ClassIds.classIdOf(annotationType), AnnotationSource(annotation))
  if (argumentVisitor != null) {
    visitAnnotationValues(argumentVisitor, annotation, annotationType)
  }
}

fun visitAnnotationValues(
  visitor: AnnotationArgumentVisitor,
  annotation: Annotation,
  annotationType: Class<*>
) {
  // Annotation elements are the interface's declared methods. Their visit order follows
  // declaredMethods, and Java reflection does not fix that order.
  for (method in annotationType.declaredMethods) {
    val value = try {
      // Each element is read by calling its method on the annotation. An element whose method
      // cannot be accessed is skipped rather than failing the whole annotation.
      method.invoke(annotation)!!
    } catch (e: IllegalAccessException) {
      continue
    }
    val name = Identifier.of(method.name)
    var clazz: Class<*> = value.javaClass
    when {
      // The runtime class of the value chooses the callback. The checks run in this order, so a
      // Class value is taken as a class literal before any other test.
      clazz == Class::class.java -> {
        visitor.visitClassLiteral(name, toClassId(value as Class<*>))
      }
      ConstantTypes.types.contains(clazz) -> {
        visitor.visit(name, value)
      }
      // An enum value is reported as its enum class id plus the constant's name.
      Enum::class.java.isAssignableFrom(clazz) -> {
        // An enum constant with its own body is an instance of an anonymous subclass whose isEnum
        // is false. Its enclosing class is the actual enum type, and the class id must name that
        // type.
        if (!clazz.isEnum) {
          clazz = clazz.enclosingClass
        }
        visitor.visitEnum(name, ClassIds.classIdOf(clazz), Identifier.of((value as Enum<*>).name))
      }
      Annotation::class.java.isAssignableFrom(clazz) -> {
        // Annotation values are proxies that implement the annotation interface, so the first
        // interface is taken as the annotation type. Nested arguments then recurse with that type.
        val annotationClass = clazz.interfaces.first()
        val nestedVisitor = visitor.visitAnnotationArgument(ClassIds.classIdOf(annotationClass), name)
        if (nestedVisitor != null) {
          visitAnnotationValues(nestedVisitor, value as Annotation, annotationClass)
        }
      }
      // Any remaining value that is not an array is unsupported and ends the walk with
      // UnsupportedOperationException.
      !clazz.isArray -> {
        throw UnsupportedOperationException("Unsupported annotation argument value (" + clazz + "): " + value)
      }
      else -> {
        // Arrays are handled by component type, with each element reported through the array
        // visitor. A null array visitor skips the array.
        val arrayVisitor = visitor.visitArray(name)
        if (arrayVisitor != null) {
          val componentType = clazz.componentType
          // Enum arrays share one class id taken from the component type, since every element
          // belongs to that enum.
          if (componentType.isEnum) {
            val enumClassId = ClassIds.classIdOf(componentType)
            for (element in value as Array<*>) {
              arrayVisitor.visitEnum(enumClassId, Identifier.of((element as Enum<*>).name))
            }
          } else if (componentType == Class::class.java) {
            for (element in value as Array<*>) {
              arrayVisitor.visitClassLiteral(toClassId(element as Class<*>))
            }
          } else if (Annotation::class.java.isAssignableFrom(componentType)) {
            for (element in value as Array<*>) {
              val nestedVisitor = arrayVisitor.visitAnnotation(ClassIds.classIdOf(componentType))
              if (nestedVisitor != null) {
                visitAnnotationValues(nestedVisitor, element as Annotation, componentType)
              }
            }
          } else {
            for (element in value as Array<*>) {
              arrayVisitor.visit(element)
            }
          }
          // Closes the array only if it was opened, and only after all its elements.
          arrayVisitor.visitEnd()
        }
      }
    }
  }
  // Ends the argument list once every element, nested annotations included, has been visited.
  // Nested calls end their own visitors first.
  visitor.visitEnd()
}

@Throws(IOException::class)
fun InputStream.readBytes(): ByteArray {
  // Reads the stream to its end into a byte array. The first buffer is 8192 bytes or the count
  // available without blocking, whichever is larger. The stream is left open, and closing it is
  // the caller's job.
  val byteArrayOutputStream = ByteArrayOutputStream(Math.max(8192, this.available()))
  copyStream(this, byteArrayOutputStream)
  return byteArrayOutputStream.toByteArray()
}

fun TraceSpan.recordException(ex: Exception) {
  // Passes the exception's details to setAttribute under fixed keys: an error flag, message, type,
  // stack trace, cause and escaped flag. Message and cause are passed only when present. The type
  // uses the qualified name, falls back to the simple name, and is skipped when neither exists, as
  // for an anonymous class.
  val type = ex::class.qualifiedName ?: ex::class.simpleName
  setAttribute(this, "error", true)
  val message = ex.message
  if (message != null) {
    setAttribute(this, "exception.message", message)
  }
  if (type != null) {
    setAttribute(this, "exception.type", type)
  }
  setAttribute(this, "exception.stacktrace", Conversions.stackTraceOf(ex))
  val cause = ex.cause
  if (cause != null) {
    setAttribute(this, "exception.cause", cause.toString())
  }
  setAttribute(this, "exception.escaped", true)
}

/**
 * Runs the full invokeRpc pipeline and returns its result unchanged, using an identity block.
 */
suspend fun invokeWithHandler(j: SevenValueHolder, handler: Handler, input: Any?): Any? {
  return invokeRpc(j, handler, input) { it }
}

/**
 * Copies service error details into the exception's metadata. The code and message from details
 * and the request id from the x-amz-request-id header are set only when non-null, so null details
 * or a missing header leave those keys unset.
 */
fun copyErrorMetadata(
  exception: ServiceException,
  response: HttpResponse,
  details: ErrorDetails?
) {
  exception.sdkErrorMetadata.attributes.setIfValueNotNull(ErrorKeys.ErrorCode, details?.code)
  exception.sdkErrorMetadata.attributes.setIfValueNotNull(ErrorKeys.ErrorMessage, details?.message)
  exception.sdkErrorMetadata.attributes.setIfValueNotNull(ErrorKeys.RequestId, response.headers.get("x-amz-request-id"))
  // The raw response is always stored, even when details is null.
  exception.sdkErrorMetadata.attributes.set(ErrorKeys.ProtocolResponse, response)
}

// Only validates the key; the value is not stored.
fun setAttribute(span: TraceSpan, s: String, value: Any) {
  if (s.isBlank()) {
    throw IllegalArgumentException("AttributeKey name must not be blank")
  }
}

/**
 * Immutable one-element set. A null element is allowed, and any add or remove throws
 * UnsupportedOperationException.
 */
fun singletonSet(element: Any?): Set<Any?> {
  return Collections.singleton(element)
}

/**
 * Squares the five-limb value ints into the ten-limb ints1. The loop first stores x4 squared down
 * to x1 squared in ints1[2..9], shifted right by one bit. Each cross product x_i times x_j with i
 * above j is then added once, and every word is stored shifted left by one bit. That shift doubles
 * the cross products and restores the halved squares.
 */
fun square(ints: IntArray, ints1: IntArray) {
  val x0 = ints[0].toLong() and 0xFFFFFFFFL
  var zzIndex = 10
  var carry = 0
  var i = 4
  // Runs for i = 4, 3, 2, 1. After handling i = 1 the next index is 0, which triggers the final
  // pass and the return.
  while (true) {
    val next = i - 1
    val xi = ints[i].toLong() and 0xFFFFFFFFL
    val product = xi * xi
    // carry holds the low word of the previous, higher square. Its lowest bit moves into this
    // word's top bit as the one-bit right shift crosses a limb boundary.
    ints1[zzIndex - 1] = (carry shl 31) or (product ushr 33).toInt()
    zzIndex -= 2
    ints1[zzIndex] = (product ushr 1).toInt()
    carry = product.toInt()
    if (next <= 0) {
      // x0 squared is not in the shifted block. Its low word goes to ints1[0] as is. Its high
      // word, halved, joins the first cross-product column together with the bit carried down from
      // x1 squared.
      val p0 = x0 * x0
      ints1[0] = p0.toInt()
      val x1 = ints[1].toLong() and 0xFFFFFFFFL
      val zz2 = ints1[2].toLong() and 0xFFFFFFFFL
      val c1 = x1 * x0 + ((p0 ushr 33) or ((carry shl 31).toLong() and 0xFFFFFFFFL))
      val w1 = c1.toInt()
      ints1[1] = ((p0 ushr 32).toInt() and 1) or (w1 shl 1)
      val x2 = ints[2].toLong() and 0xFFFFFFFFL
      val zz3 = ints1[3].toLong() and 0xFFFFFFFFL
      val zz4 = ints1[4]
      val c2 = x2 * x0 + (zz2 + (c1 ushr 32))
      val w2 = c2.toInt()
      // Each finished column word is stored shifted left by one bit, taking the top bit of the
      // column below, so the doubling happens as words are written.
      ints1[2] = (w2 shl 1) or (w1 ushr 31)
      val c3 = ScreenHelpers.multiplyAdd(x2, x1, c2 ushr 32, zz3)
      val zz4Sum = (zz4.toLong() and 0xFFFFFFFFL) + (c3 ushr 32)
      val x3 = ints[3].toLong() and 0xFFFFFFFFL
      val zz5Sum = (ints1[5].toLong() and 0xFFFFFFFFL) + (zz4Sum ushr 32)
      val zz6Sum = (ints1[6].toLong() and 0xFFFFFFFFL) + (zz5Sum ushr 32)
      val c4 = x3 * x0 + (c3 and 0xFFFFFFFFL)
      val w3 = c4.toInt()
      ints1[3] = (w2 ushr 31) or (w3 shl 1)
      val c5 = ScreenHelpers.multiplyAdd(x3, x1, c4 ushr 32, zz4Sum and 0xFFFFFFFFL)
      val c6 = ScreenHelpers.multiplyAdd(x3, x2, c5 ushr 32, zz5Sum and 0xFFFFFFFFL)
      val zz6Total = zz6Sum + (c6 ushr 32)
      val x4 = ints[4].toLong() and 0xFFFFFFFFL
      val zz7Sum = (ints1[7].toLong() and 0xFFFFFFFFL) + (zz6Total ushr 32)
      val zz8Sum = (ints1[8].toLong() and 0xFFFFFFFFL) + (zz7Sum ushr 32)
      val c7 = x4 * x0 + (c5 and 0xFFFFFFFFL)
      val w4 = c7.toInt()
      ints1[4] = (w3 ushr 31) or (w4 shl 1)
      val c8 = ScreenHelpers.multiplyAdd(x4, x1, c7 ushr 32, c6 and 0xFFFFFFFFL)
      val c9 = ScreenHelpers.multiplyAdd(x4, x2, c8 ushr 32, zz6Total and 0xFFFFFFFFL)
      val c10 = ScreenHelpers.multiplyAdd(x4, x3, c9 ushr 32, zz7Sum and 0xFFFFFFFFL)
      val zz8Total = zz8Sum + (c10 ushr 32)
      val w5 = c8.toInt()
      ints1[5] = (w5 shl 1) or (w4 ushr 31)
      val w6 = c9.toInt()
      ints1[6] = (w5 ushr 31) or (w6 shl 1)
      val w7 = c10.toInt()
      ints1[7] = (w6 ushr 31) or (w7 shl 1)
      val w8 = zz8Total.toInt()
      ints1[8] = (w7 ushr 31) or (w8 shl 1)
      // The top limb adds the last carry before its shift. The bit shifted out of it is dropped,
      // because the square of a 160-bit value fits in 320 bits.
      ints1[9] = ((ints1[9] + (zz8Total ushr 32).toInt()) shl 1) or (w8 ushr 31)
      return
    }
    i = next
  }
}

/**
 * Computes ints minus ints1 into ints2 and returns the borrow, 0 or -1. Borrows travel through the
 * signed shift of each 64-bit difference: a negative difference shifts to -1, which takes one from
 * the next limb. For example, 0 minus 1 leaves every limb of ints2 at 0xFFFFFFFF and returns -1.
 */
fun subtract(ints: IntArray, ints1: IntArray, ints2: IntArray): Int {
  val l1 = (ints[0].toLong() and 0xFFFFFFFFL) - (ints1[0].toLong() and 0xFFFFFFFFL)
  ints2[0] = l1.toInt()
  val l2 = (ints[1].toLong() and 0xFFFFFFFFL) - (ints1[1].toLong() and 0xFFFFFFFFL) + (l1 shr 32)
  ints2[1] = l2.toInt()
  val l3 = (ints[2].toLong() and 0xFFFFFFFFL) - (ints1[2].toLong() and 0xFFFFFFFFL) + (l2 shr 32)
  ints2[2] = l3.toInt()
  val l4 = (ints[3].toLong() and 0xFFFFFFFFL) - (ints1[3].toLong() and 0xFFFFFFFFL) + (l3 shr 32)
  ints2[3] = l4.toInt()
  val l5 = (ints[4].toLong() and 0xFFFFFFFFL) - (ints1[4].toLong() and 0xFFFFFFFFL) + (l4 shr 32)
  ints2[4] = l5.toInt()
  return (l5 shr 32).toInt()
}

/**
 * Subtracts ints from ints1 in place with the same borrow chain as subtract. The borrow out of the
 * top limb is discarded, so an ints larger than ints1 wraps modulo 2^160.
 */
fun subtractFrom(ints: IntArray, ints1: IntArray) {
  val l1 = (ints1[0].toLong() and 0xFFFFFFFFL) - (ints[0].toLong() and 0xFFFFFFFFL)
  ints1[0] = l1.toInt()
  val l2 = (ints1[1].toLong() and 0xFFFFFFFFL) - (ints[1].toLong() and 0xFFFFFFFFL) + (l1 shr 32)
  ints1[1] = l2.toInt()
  val l3 = (ints1[2].toLong() and 0xFFFFFFFFL) - (ints[2].toLong() and 0xFFFFFFFFL) + (l2 shr 32)
  ints1[2] = l3.toInt()
  val l4 = (ints1[3].toLong() and 0xFFFFFFFFL) - (ints[3].toLong() and 0xFFFFFFFFL) + (l3 shr 32)
  ints1[3] = l4.toInt()
  ints1[4] = ((ints1[4].toLong() and 0xFFFFFFFFL) - (0xFFFFFFFFL and ints[4].toLong()) + (l4 shr 32)).toInt()
}

/**
 * Returns an element reader for start only if reader is positioned on a start tag with the same
 * name. A missing start tag or a different name throws IllegalStateException, so the reader must
 * not advance between obtaining start and this call.
 */
fun readElement(start: StartTag, reader: StateHolder): ElementReader {
  val name = start.name
  val current = reader.current as XmlToken?
  val currentStart = current as? StartTag
  if (currentStart == null) {
    throw IllegalStateException("expected start tag found ${reader.current as XmlToken?}")
  }
  val currentName = currentStart.name
  if (name != currentName) {
    throw IllegalStateException("expected start tag $name but current reader state is on $currentName")
  }
  return ElementReader(start, reader)
}

/**
 * Scales both components by factor: a factor of 0.5 turns (4, 6) into (2, 3).
 */
fun offsetTimes(start: Long, factor: Float): Long {
  return Offsets.pack(unpackX(start) * factor, unpackY(start) * factor)
}

/**
 * Converts five limbs into a non-negative BigInteger. Limb i goes to byte offset (4 - i) times 4
 * in a 20-byte big-endian buffer, so limb 0, the least significant, fills the last four bytes and
 * [1, 0, 0, 0, 0] gives 1. The signum of 1 keeps a set top bit from being read as negative.
 */
fun toBigInteger(ints: IntArray): BigInteger {
  val bs = ByteArray(20)
  for (i in 0 until 5) {
    val value = ints[i]
    if (value != 0) {
      // Zero limbs are skipped because the new array already holds zeros.
      BigEndian.putInt(value, (4 - i) shl 2, bs)
    }
  }
  return BigInteger(1, bs)
}

/**
 * Maps the packed point through the Matrix held by m and returns the mapped point packed the same
 * way. The first two entries of m.points are overwritten as scratch, so that array must hold at
 * least two floats.
 */
fun mapPoint(start: Long, m: ValueHolder): Long {
  val x = unpackX(start)
  val y = unpackY(start)
  val fArr = m.points as FloatArray
  fArr[0] = x
  fArr[1] = y
  val array = m.matrix as Matrix
  array.mapPoints(fArr)
  val mapped = Offsets.pack(fArr[0], fArr[1])
  // Unpacks the high and low halves back to floats and repacks them, keeping x in the high half
  // and y in the low.
  return Offsets.pack(
    java.lang.Float.intBitsToFloat((mapped shr 32).toInt()),
    java.lang.Float.intBitsToFloat((mapped and 0xFFFFFFFFL).toInt())
  )
}

/**
 * Adds ints and ints1 into ints2 limb by limb and returns the carry out of the top limb, 0 or 1.
 * ints2 may be the same array as either input, since each limb is read before that index is
 * written.
 */
fun add(ints: IntArray, ints1: IntArray, ints2: IntArray): Int {
  val l1 = (ints[0].toLong() and 0xFFFFFFFFL) + (ints1[0].toLong() and 0xFFFFFFFFL)
  ints2[0] = l1.toInt()
  val l2 = (ints[1].toLong() and 0xFFFFFFFFL) + (ints1[1].toLong() and 0xFFFFFFFFL) + (l1 ushr 32)
  ints2[1] = l2.toInt()
  val l3 = (ints[2].toLong() and 0xFFFFFFFFL) + (ints1[2].toLong() and 0xFFFFFFFFL) + (l2 ushr 32)
  ints2[2] = l3.toInt()
  val l4 = (ints[3].toLong() and 0xFFFFFFFFL) + (ints1[3].toLong() and 0xFFFFFFFFL) + (l3 ushr 32)
  ints2[3] = l4.toInt()
  val l5 = (ints[4].toLong() and 0xFFFFFFFFL) + (ints1[4].toLong() and 0xFFFFFFFFL) + (l4 ushr 32)
  ints2[4] = l5.toInt()
  return (l5 ushr 32).toInt()
}

/**
 * Adds ints and ints1 into ints2 in place, with ints2 serving as both addend and result, and
 * returns the carry, 0 to 2. Each column sums three unsigned 32-bit words plus a carry of at most
 * 2, far below 2^63, so the signed shift gives the same carry as an unsigned one.
 */
fun addThree(ints: IntArray, ints1: IntArray, ints2: IntArray): Int {
  var l = (ints[0]).toLong() and 0xFFFFFFFFL
  l += ((ints1[0]).toLong() and 0xFFFFFFFFL) + ((ints2[0]).toLong() and 0xFFFFFFFFL)
  ints2[0] = l.toInt()
  l = l shr 32
  l += ((ints[1]).toLong() and 0xFFFFFFFFL) + ((ints1[1]).toLong() and 0xFFFFFFFFL) + ((ints2[1]).toLong() and 0xFFFFFFFFL)
  ints2[1] = l.toInt()
  l = l shr 32
  l += ((ints[2]).toLong() and 0xFFFFFFFFL) + ((ints1[2]).toLong() and 0xFFFFFFFFL) + ((ints2[2]).toLong() and 0xFFFFFFFFL)
  ints2[2] = l.toInt()
  l = l shr 32
  l += ((ints[3]).toLong() and 0xFFFFFFFFL) + ((ints1[3]).toLong() and 0xFFFFFFFFL) + ((ints2[3]).toLong() and 0xFFFFFFFFL)
  ints2[3] = l.toInt()
  l = l shr 32
  l += ((ints[4]).toLong() and 0xFFFFFFFFL) + ((ints1[4]).toLong() and 0xFFFFFFFFL) + ((ints2[4]).toLong() and 0xFFFFFFFFL)
  ints2[4] = l.toInt()
  l = l shr 32
  return l.toInt()
}

/**
 * Decodes payload as UTF-8, tokenizes it, and returns a reader on the first start tag, skipping
 * any tokens before it. Input with no start tag throws IllegalStateException.
 */
fun parseXml(payload: ByteArray): ElementReader {
  val text = payload.decodeToString()
  val buffer = com.android.billingclient.api.XmlLexerInput()
  buffer.text = text
  buffer.length = text.length
  val source = ValueHolder(buffer)
  val reader = StateHolder(source)
  var token = reader.current as XmlToken?
  var isStart: Boolean
  // Advances at least once unless the current token is already a start tag.
  do {
    isStart = token is StartTag
    if (!isStart) {
      token = reader.nextToken()
    }
  } while (token != null && !isStart)
  val start = token as StartTag?
  if (start == null) {
    throw IllegalStateException("expected start tag: last = ${reader.current as XmlToken?}")
  }
  return readElement(start, reader)
}

/**
 * Appends value to appendable through transform when one is given, and that result must be a
 * CharSequence or a ClassCastException follows. Without transform it appends by type: null appends
 * the text null as the Appendable contract defines, a Char appends one character, and anything
 * else appends its toString().
 */
@Throws(IOException::class)
fun appendTo(appendable: Appendable, value: Any?, transform: ((Any?) -> Any?)?) {
  if (transform != null) {
    appendable.append(transform(value) as CharSequence)
  } else when {
    value == null -> {
      appendable.append(null)
    }
    value is CharSequence -> {
      appendable.append(value)
    }
    value is Char -> {
      appendable.append(value)
    }
    else -> {
      appendable.append(value.toString())
    }
  }
}

/**
 * Returns builder when its backing set holds any element, otherwise the shared EMPTY instance, so
 * all empty results are one object. build() runs first so the size check sees the finished set.
 */
fun orDefault(builder: HashSetBuilder): HashSetBuilder {
  val backing = builder.backing
  backing.build()
  return if (backing.size > 0) {
    builder
  } else {
    HashSetBuilder.EMPTY
  }
}

/**
 * Turns a Java class into a class literal by counting and stripping array levels, then naming the
 * element class. void becomes Unit and a primitive names its Kotlin type. Any other class uses its
 * class id, replaced by the Kotlin class when ClassMappings.javaToKotlin has an entry for it.
 */
fun toClassId(klass: Class<*>): ClassLiteral {
  var currentClass = klass
  var dimensions = 0
  while (currentClass.isArray) {
    dimensions++
    currentClass = currentClass.componentType
  }
  if (currentClass.isPrimitive) {
    if (currentClass == Void.TYPE) {
      return ClassLiteral(ClassIdentifier.topLevel(BuiltinNames.unit.toSafe()), dimensions)
    }
    val primitive: PrimitiveKind = JvmPrimitiveKind.get(currentClass.name).primitiveType
    // For primitive arrays the innermost level is the primitive's array type itself. So int[][]
    // counts 2 dimensions and yields the array type name with 1 dimension, while plain int yields
    // the type name with 0.
    if (dimensions > 0) {
      return ClassLiteral(
        ClassIdentifier.topLevel((primitive.arrayTypeName as Lazy<*>).value as QualifiedName),
        dimensions - 1
      )
    }
    return ClassLiteral(
      ClassIdentifier.topLevel((primitive.typeName as Lazy<*>).value as QualifiedName),
      dimensions
    )
  }
  val classId = ClassIds.classIdOf(currentClass)
  val qualifiedName = classId.asSingleFqName()
  val mapped = ClassMappings.javaToKotlin.get(qualifiedName.toUnsafe()) as ClassIdentifier?
  return ClassLiteral(mapped ?: classId, dimensions)
}

/**
 * Closes every resource listed under the cleanup key of context, in list order. It then cancels
 * the Job found through context.coroutineContext and suspends until that job completes. With no
 * list registered, only the cancel and join run.
 */
suspend fun invokeInterceptors(context: ExecutionContext) {
  val resources = context.getOrNull(OperationKeys.cleanupTasks) as List<*>?
  if (resources != null) {
    for (resource in resources) {
      (resource as CloseableResource).close()
    }
  }
  val job = context.coroutineContext.job
  job.cancel(null)
  job.join()
}

@Throws(IOException::class)
fun copyStream(stream: InputStream, stream1: ByteArrayOutputStream) {
  // Copies the stream to the output in chunks of up to 8192 bytes until read returns -1. A read of
  // zero bytes simply loops again.
  val bs = ByteArray(8192)
  var i = stream.read(bs)
  while (i >= 0) {
    stream1.write(bs, 0, i)
    i = stream.read(bs)
  }
}

/**
 * Reads the text of the current element. A text token gives its value, or empty if that value is
 * null. An end tag or end of input gives empty, as for <Code></Code>. Anything else, such as a
 * nested start tag, throws DeserializationException.
 */
fun readText(j: ElementReader): String {
  val token = j.nextToken()
  return when (token) {
    is TextToken -> {
      token.value ?: ""
    }
    is EndTag -> {
      ""
    }
    null -> {
      ""
    }
    else -> {
      throw DeserializationException("expected XmlToken.Text element, found $token")
    }
  }
}

/**
 * Splits the input on ';' into exactly three parts and decodes each one from Base64 with NO_WRAP.
 * A different part count throws IllegalArgumentException with the input in the message, and
 * Android's Base64.decode throws IllegalArgumentException on a malformed part.
 */
fun parseCipherData(cipherDataBase64String: String): StateHolder {
  val splitCipherData = cipherDataBase64String.split(";")
  if (splitCipherData.size != 3) {
    val message = Quoting.wrap('`', "Failed to split encrypted text `", cipherDataBase64String).toString()
    throw IllegalArgumentException(message)
  }
  val firstPart = Base64.decode(splitCipherData[0], Base64.NO_WRAP)
  val secondPart = Base64.decode(splitCipherData[1], Base64.NO_WRAP)
  val thirdPart = Base64.decode(splitCipherData[2], Base64.NO_WRAP)
  return StateHolder(firstPart, 2, secondPart, thirdPart)
}

/**
 * Maps the serialized visibility to the descriptor constant of the same name. Null or any other
 * value becomes PRIVATE.
 */
fun toVisibility(visibility: ProtoVisibility?): Visibility = when (visibility) {
  ProtoVisibility.INTERNAL -> Visibilities.INTERNAL
  ProtoVisibility.PRIVATE -> Visibilities.PRIVATE
  ProtoVisibility.PRIVATE_TO_THIS -> Visibilities.PRIVATE_TO_THIS
  ProtoVisibility.PROTECTED -> Visibilities.PROTECTED
  ProtoVisibility.PUBLIC -> Visibilities.PUBLIC
  ProtoVisibility.LOCAL -> Visibilities.LOCAL
  else -> Visibilities.PRIVATE
}

/**
 * Divides both components. A divisor of 0 gives infinities or NaN by float rules instead of
 * throwing.
 */
fun offsetDiv(start: Long, divisor: Float): Long {
  return Offsets.pack(unpackX(start) / divisor, unpackY(start) / divisor)
}

/**
 * Dot product x1 times x2 plus y1 times y2, so (1, 2) dot (3, 4) is 11.
 */
fun offsetDot(start: Long, other: Long): Float {
  return unpackY(other) * unpackY(start) + unpackX(other) * unpackX(start)
}

/**
 * True when all five limbs match. Limbs are compared from the top down, and the first difference
 * ends the loop.
 */
fun isEqual(ints: IntArray, ints1: IntArray): Boolean {
  for (i in 4 downTo 0) {
    if (ints[i] != ints1[i]) {
      return false
    }
  }
  return true
}

/**
 * Runs one operation through a handler pipeline built fresh for each call and returns block
 * applied to the pipeline's result. Cleanup through invokeInterceptors runs exactly once, whether
 * the call returns or throws.
 */
suspend fun invokeRpc(t: SevenValueHolder, handler: Handler, input: Any?, block: suspend (Any?) -> Any?): Any? {
  val config = t.a as InterceptorConfig
  @Suppress("UNCHECKED_CAST")
  val interceptors = t.g as ArrayList<Any?>
  val context = t.b as ExecutionContext
  val descriptor = t.e as OperationDescriptor
  val state = VipMainNytNewsItemBinding(context, interceptors, descriptor)
  val receiveStage = config.receiveStage as Phase
  // Appends three steps after the receive stage's existing ones: Phase(2), a phase bound to this
  // call's state, and the response check.
  receiveStage.add(Phase(2), Order.After)
  receiveStage.add(Phase(state, 3), Order.After)
  receiveStage.add(FixedInterceptor(ResponseCheck), Order.After)
  // Layers are built from the innermost (the given handler) outward, each wrapping the one before,
  // and PipelineHandler wraps the last. From inside out the nesting is receive, request transform,
  // retry with finalize, signing, serialize, response transform, initialize.
  val receiving = com.bumptech.glide.e_2.p(handler, receiveStage)
  val transformed = TransformingHandler(receiving, t.d as RequestTransformer, state, 0)
  val retrying = com.bumptech.glide.e_2.p(
    RetryingHandler(transformed, state, config.retryStrategy as RetryStrategy, config.retryPolicy as RetryPolicy<Any?>),
    config.finalizeStage as Phase
  )
  val signing = com.bumptech.glide.e_2.p(
    retrying,
    SigningHandler(config.identityResolver as IdentityResolver, config.authSchemes as AuthSchemeProvider, state)
  )
  val serializing = com.bumptech.glide.e_2.p(DelegatingHandler(signing, 2), config.serializeStage as Phase)
  val responseHandler = TransformingHandler(serializing, t.c as ResponseTransformer, state, 1)
  val initializing = com.bumptech.glide.e_2.p(DelegatingHandler(responseHandler, 1), config.initializeStage as Phase)
  val pipeline = PipelineHandler(initializing, state)
  val request = OperationRequest(context, input)
  val telemetry = t.f as g1
  // Service and operation names must be in the context. Either one missing throws
  // IllegalStateException before any request is made.
  val service = checkNotNull(context.getOrNull(SdkKeys.ServiceName) as String?)
  val operation = checkNotNull(context.getOrNull(SdkKeys.OperationName) as String?)
  (telemetry.first as TelemetryProvider).tracer()
  (telemetry.first as TelemetryProvider).contextManager()
  val rpcAttributes = mutableAttributes()
  rpcAttributes.set(AttributeKey<String>("rpc.service"), service)
  rpcAttributes.set(AttributeKey<String>("rpc.method"), operation)
  (telemetry.third as Attributes).toMutableAttributes().merge(rpcAttributes)
  // Becomes the rpc log field, for example S3.GetObject for service S3 and operation GetObject.
  val rpcName = service + "." + operation
  telemetry.second as SpanKind
  val span = TraceSpan.None
  val telemetryElement = TelemetryElement(telemetry.first as TelemetryProvider)
  val logContext = LinkedHashMap<String, String>(Capacities.forExpectedSize(2))
  // The invocation id must be present and must be a String. The map keeps both entries in
  // insertion order.
  logContext.putAll(
    arrayOf(
      "rpc" to rpcName,
      "sdkInvocationId" to (context[OperationKeys.invocationId] as String)
    )
  )
  val loggingContext = ContextUtils.combine(telemetryElement, LoggingContext(logContext))
  context.set(OperationKeys.metrics, telemetry.fourth as OperationMetrics)
  context.set(OperationKeys.rpcAttributes, rpcAttributes)
  // Registers a metrics interceptor for this service and operation on the interceptor list.
  interceptors.add(MetricsInterceptor(telemetry.fourth as OperationMetrics, service, operation))
  val result = try {
    try {
      val currentTelemetry = coroutineContext[TelemetryElement.Key]
      // A thread propagator is used only when the caller's coroutine context has a telemetry
      // element whose provider offers a context manager. Otherwise any propagator element already
      // in the caller's context is kept, or none is added.
      val propagator: ContextPropagator? = if (currentTelemetry != null) {
        val provider = currentTelemetry.provider
        if (provider != null && provider.contextManager() != null) ThreadPropagator else null
      } else {
        null
      }
      val propagatorElement: CoroutineContext = if (propagator != null) {
        PropagatorElement(propagator)
      } else {
        coroutineContext[PropagatorElement.Key] ?: EmptyCoroutineContext
      }
      val callContext = loggingContext + SpanElement(span) + propagatorElement + EmptyCoroutineContext
      withContext(callContext) {
        block(pipeline.call(request))
      }
    } catch (e: Exception) {
      // Cancellation is marked on the span instead of being recorded as an error. Either way the
      // exception is rethrown unchanged.
      if (e is CancellationException) {
        setAttribute(span, "cancelled", true)
      } else {
        span.recordException(e)
      }
      throw e
    }
  } catch (e: Throwable) {
    // Runs cleanup for any failure, errors included, before rethrowing. The success path runs it
    // just below, after the result is computed.
    invokeInterceptors(context)
    throw e
  }
  invokeInterceptors(context)
  return result
}

/**
 * Union of every scope's names, or null as soon as any scope reports null names. An empty scopes
 * iterable gives an empty set.
 */
fun unionOfNames(scopes: Iterable<Scope>): HashSet<Any?>? {
  val set = HashSet<Any?>()
  for (scope in scopes) {
    val names = scope.names() ?: return null
    set.addAll(names)
  }
  return set
}

/**
 * Splits a BigInteger into five limbs, least significant first, with toInt keeping the low 32 bits
 * on each round. For example, 2^32 + 5 gives [5, 1, 0, 0, 0], and zero gives all zeros.
 */
fun fromBigInteger(value: BigInteger): IntArray {
  var remaining = value
  // Negative values and values over 160 bits do not fit five unsigned limbs, so they are rejected
  // with IllegalArgumentException.
  if (remaining.signum() < 0 || remaining.bitLength() > 160) {
    throw IllegalArgumentException()
  }
  val ints = IntArray(5)
  var i = 0
  while (remaining.signum() != 0) {
    ints[i] = remaining.toInt()
    remaining = remaining.shiftRight(32)
    i++
  }
  return ints
}

/**
 * Low bit of limb 0: 1 for odd values and 0 for even ones.
 */
fun lowestBit(ints: IntArray): Int {
  return ints[0] and 1
}

/**
 * Unit vector in the direction of the packed offset. For example, (3, 4) has length 5 and gives
 * (0.6, 0.8).
 */
fun offsetDirection(start: Long): Long {
  val x = unpackX(start)
  val xSquared = unpackX(start) * x
  val y = unpackY(start)
  val length = Math.sqrt((unpackY(start) * y + xSquared).toDouble()).toFloat()
  // Written as not-greater-than-zero so that a NaN length, which comes from a NaN component, is
  // rejected too, not only zero.
  if (!(length > 0.0f)) {
    throw IllegalArgumentException("Can't get the direction of a 0-length vector")
  }
  return offsetDiv(start, length)
}

fun <T> LazyValue<T>.invokeWithParam(p: PropertyReference): T {
  return this.invoke()
}

/**
 * The x component is the float whose bit pattern is the high 32 bits of the packed Long.
 */
fun unpackX(l: Long): Float {
  return java.lang.Float.intBitsToFloat((l shr 0x20).toInt())
}

/**
 * The y component is the float whose bit pattern is the low 32 bits.
 */
fun unpackY(l: Long): Float {
  return java.lang.Float.intBitsToFloat((l and 0xFFFFFFFFL).toInt())
}

// Unsigned comparison of two 160-bit values.
fun isGreaterOrEqual(ints: IntArray, ints1: IntArray): Boolean {
  for (i in 4 downTo 0) {
    // Flipping the sign bit maps unsigned order onto signed order, so 0xFFFFFFFF becomes
    // Int.MAX_VALUE and 0 becomes Int.MIN_VALUE. The loop stops at the first unequal limb from the
    // top, and equal values give true.
    val left = ints[i] xor Int.MIN_VALUE
    val right = Int.MIN_VALUE xor ints1[i]
    if (left < right) {
      return false
    }
    if (left > right) {
      break
    }
  }
  return true
}

/**
 * Set of the arguments with duplicates collapsed. Unlike setOf, iteration order is not insertion
 * order.
 */
fun hashSetOf(vararg os: Any?): HashSet<Any?> {
  val set = HashSet<Any?>(Capacities.forExpectedSize(os.size))
  os.toCollection(set)
  return set
}

/**
 * True for one to four characters, each 0-9, a-f or A-F. The empty string and strings of five or
 * more characters give false.
 */
fun isHexDigits(s: String): Boolean {
  val length = s.length
  if (1 <= length && length < 5) {
    for (i in 0..<s.length) {
      val char = s[i]
      // In ASCII, ':' follows '9' and 'g' follows 'f', so each range test is half-open: '0' up to
      // but not including ':' covers 0-9.
      if (('0' > char || char >= ':') && ('a' > char || char >= 'g') && ('A' > char || char >= 'G')) {
        return false
      }
    }
    return true
  }
  return false
}

/**
 * True only for the value one: limb 0 equals 1 and limbs 1..4 are zero.
 */
fun isOne(ints: IntArray): Boolean {
  if (ints[0] != 1) {
    return false
  } else {
    for (i in 1..4) {
      if (ints[i] != 0) {
        return false
      }
    }
    return true
  }
}

// Stand-in for the BlurHash decoder of an outside helper library (dk.isten.andro.msuhlbase), which no registry
// serves: turns a BlurHash string into a small Bitmap, following the public BlurHash format (base 83 digits, a
// DC colour and AC cosine components).
package dk.isten.andro.msuhlbase.util.blurhash

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.withSign

/**
 * Decodes a BlurHash string into a width by height ARGB_8888 Bitmap. It reads the component counts
 * and the base-83 colour values, then sums the cosine components for each pixel in linear light
 * and converts the result back to sRGB. It returns null for a null or short hash, a length that
 * does not match the counts, an unknown digit, or a size of zero.
 */
object BlurHashDecoder {

    private const val DIGITS =
        "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"

    /**
     * The picture the hash stands for, [width] x [height] pixels; [punch] scales the contrast. Null when the
     * hash is missing or malformed.
     */
    fun decode(blurHash: String?, width: Int, height: Int, punch: Float = 1f): Bitmap? {
        if (blurHash == null || blurHash.length < 6 || width <= 0 || height <= 0) return null
        val sizeFlag = decode83(blurHash, 0, 1) ?: return null
        val numX = sizeFlag % 9 + 1
        val numY = sizeFlag / 9 + 1
        if (blurHash.length != 4 + 2 * numX * numY) return null
        val maxAc = ((decode83(blurHash, 1, 2) ?: return null) + 1) / 166f
        val colors = Array(numX * numY) { i ->
            if (i == 0) {
                decodeDc(decode83(blurHash, 2, 6) ?: return null)
            } else {
                decodeAc(decode83(blurHash, 4 + i * 2, 6 + i * 2) ?: return null, maxAc * punch)
            }
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var r = 0f
                var g = 0f
                var b = 0f
                for (j in 0 until numY) {
                    for (i in 0 until numX) {
                        val basis = (cos(PI * x * i / width) * cos(PI * y * j / height)).toFloat()
                        val c = colors[i + j * numX]
                        r += c[0] * basis
                        g += c[1] * basis
                        b += c[2] * basis
                    }
                }
                pixels[x + y * width] = Color.rgb(linearToSrgb(r), linearToSrgb(g), linearToSrgb(b))
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun decode83(hash: String, from: Int, to: Int): Int? {
        var value = 0
        for (k in from until to) {
            val digit = DIGITS.indexOf(hash[k])
            if (digit < 0) return null
            value = value * 83 + digit
        }
        return value
    }

    private fun decodeDc(value: Int) =
        floatArrayOf(srgbToLinear(value shr 16), srgbToLinear((value shr 8) and 255), srgbToLinear(value and 255))

    private fun decodeAc(value: Int, scale: Float) = floatArrayOf(
        signedSquare((value / (19 * 19) - 9) / 9f) * scale,
        signedSquare(((value / 19) % 19 - 9) / 9f) * scale,
        signedSquare((value % 19 - 9) / 9f) * scale
    )

    private fun signedSquare(v: Float) = (v * v).withSign(v)

    private fun srgbToLinear(channel: Int): Float {
        val v = channel / 255f
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun linearToSrgb(value: Float): Int {
        val v = value.coerceIn(0f, 1f)
        val s = if (v <= 0.0031308f) v * 12.92f else 1.055f * v.pow(1 / 2.4f) - 0.055f
        return (s * 255 + 0.5f).toInt().coerceIn(0, 255)
    }
}

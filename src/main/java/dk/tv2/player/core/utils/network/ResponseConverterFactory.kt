/*
 * Chooses an XML or a JSON converter for each request and response body, so one Retrofit instance
 * can serve both formats. The choice is made per parameter or return type from its annotations:
 * any Xml annotation selects the XML factory, and everything else goes to JSON.
 */
package dk.tv2.player.core.utils.network

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

internal class ResponseConverterFactory(
    private val xml: Converter.Factory = SimpleXmlConverterFactory.create(),
    private val json: Converter.Factory = GsonConverterFactory.create()
) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // A null from the chosen delegate is passed straight back, which Retrofit treats as this
        // factory declining the type.
        return if (annotations.any { it is Xml }) xml.responseBodyConverter(type, annotations, retrofit)
        else json.responseBodyConverter(type, annotations, retrofit)
    }

    override fun requestBodyConverter(type: Type, annotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        return if (annotations.any { it is Xml }) xml.requestBodyConverter(type, annotations, methodAnnotations, retrofit)
        else json.requestBodyConverter(type, annotations, methodAnnotations, retrofit)
    }
}

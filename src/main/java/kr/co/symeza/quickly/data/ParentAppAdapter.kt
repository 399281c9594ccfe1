/*
 * Gson adapter for the ParentApp hierarchy. Writing splices each app's own convertToJson output in
 * as raw JSON. Reading collects known fields from an object and recurses into nested apps arrays,
 * then appType.createApp builds the instance.
 */
package kr.co.symeza.quickly.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kr.co.symeza.quickly.util.EMPTY

class ParentAppAdapter : TypeAdapter<ParentApp>() {
    override fun write(writer: JsonWriter, parentApp: ParentApp) {
        writer.jsonValue(parentApp.convertToJson())
    }

    private fun getAppFromJsonReader(reader: JsonReader): ParentApp {
        reader.beginObject()
        // Fields absent from the object keep these defaults, so an object without appType is built
        // as EMPTY.
        var appType = AppType.EMPTY
        var label = String.EMPTY
        var pkgName = String.EMPTY
        var id = String.EMPTY
        var content = String.EMPTY
        val apps = arrayListOf<ParentApp>()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "appType" -> {
                    // Throws IllegalArgumentException when the string names no AppType constant.
                    appType = AppType.valueOf(reader.nextString())
                }
                "label" -> {
                    label = reader.nextString()
                }
                "pkgName" -> {
                    pkgName = reader.nextString()
                }
                "id" -> {
                    id = reader.nextString()
                }
                "content" -> {
                    content = reader.nextString()
                }
                "apps" -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Each array element is a full app object parsed by this same routine, so
                        // folders may nest.
                        apps.add(getAppFromJsonReader(reader))
                    }
                    reader.endArray()
                }
            }
        }
        reader.endObject()
        return appType.createApp(label, pkgName, id, content, apps)
    }
    override fun read(reader: JsonReader): ParentApp {
        return getAppFromJsonReader(reader)
    }
}

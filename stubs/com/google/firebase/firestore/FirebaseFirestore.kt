/*
 * Stand-in for the cloud document store's client, which no registry here serves. It serves the
 * documents of a JSON file, {"<collection>": [{"<field>": <value>, ...}, ...]}, whose path is the
 * system property firestore.data, and itself filters them by the query and maps them to classes.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File

class FirebaseFirestore private constructor() {
    fun collection(collectionPath: String): CollectionReference = CollectionReference(collectionPath)

    companion object {
        // A new client on every call, where the library returns one shared default instance.
        @JvmStatic
        fun getInstance() = FirebaseFirestore()
    }
}

open class Query internal constructor(private val collectionPath: String,
                                      private val filters: List<(JSONObject) -> Boolean>) {
    // Numbers compare by value, whatever their type, as the store's numbers do; other values
    // never match.
    fun whereGreaterThanOrEqualTo(field: String, value: Number): Query = Query(collectionPath, filters + {
        (it.opt(field) as? Number)?.let { stored -> stored.toDouble() >= value.toDouble() } == true
    })

    /** Reads the file now; a missing setting, file or collection fails the task. */
    fun get(): Task<QuerySnapshot> = try {
        val path = System.getProperty("firestore.data") ?: error("firestore.data is not set")
        val documents = JSONObject(File(path).readText()).getJSONArray(collectionPath)
        val matches = (0 until documents.length()).map { documents.getJSONObject(it) }.filter { document ->
            filters.all { it(document) }
        }
        Tasks.forResult(QuerySnapshot(matches.map { QueryDocumentSnapshot(it) }))
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}

class CollectionReference internal constructor(collectionPath: String) : Query(collectionPath, emptyList())

class QuerySnapshot internal constructor(private val documents: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {
    override fun iterator() = documents.iterator()
}

class QueryDocumentSnapshot internal constructor(private val data: JSONObject) {
    /**
     * A new T from its no-argument constructor, each field filled from the document's field of the
     * same name, snake_case in the document (country_name fills countryName).
     */
    fun <T> toObject(valueType: Class<T>): T {
        val result = valueType.getDeclaredConstructor().newInstance()
        for (key in data.keys()) {
            // The library matches field names exactly or by @PropertyName; this snake_case step is
            // the stub's own.
            val name = key.replace(Regex("_(.)")) { it.groupValues[1].uppercase() }
            val field = valueType.declaredFields.firstOrNull { it.name == name } ?: continue
            field.isAccessible = true
            field.set(result, convert(data.get(key), field.type.kotlin.javaObjectType))
        }
        return result
    }

    private fun convert(value: Any, type: Class<*>): Any? = when {
        value == JSONObject.NULL -> null
        value is Number && type == Long::class.javaObjectType -> value.toLong()
        value is Number && type == Int::class.javaObjectType -> value.toInt()
        value is Number && type == Double::class.javaObjectType -> value.toDouble()
        else -> value
    }
}

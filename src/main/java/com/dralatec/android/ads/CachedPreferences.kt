/*
 * Keeps a JSON object from a file in memory, read once at construction, with typed boolean and
 * long access. Puts change only memory. save queues a write of the whole object on a single
 * background thread, so writes run in call order. A lock on the class object, shared by every
 * instance, guards loading, puts and serialization.
 */
package com.dralatec.android.ads

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.io.File
import java.io.FileReader
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CachedPreferences(private val file: File) {

    private val threadPool : ExecutorService = Executors.newSingleThreadExecutor()
    private val gson = Gson()
    private var data: JsonObject

    init {
        this.data = loadFile()
    }

    private fun loadFile(): JsonObject {
        synchronized(CachedPreferences::class.java) {
            return if (file.exists()) {
                try {
                    val fileContent = FileReader(file).use { gson.fromJson(it, JsonObject::class.java) }
                    // A file that parses to JSON null, such as an empty file, yields an empty
                    // object.
                    fileContent ?: JsonObject()
                } catch (t: Throwable) {
                    // A corrupt or unreadable file is printed and then treated as empty
                    // preferences.
                    t.printStackTrace()
                    JsonObject()
                }
            } else {
                JsonObject()
            }
        }
    }

    // Puts take the lock of the queued save, so a save never serializes data while it changes.
    fun putBoolean(key: String, value: Boolean): CachedPreferences {
        synchronized(CachedPreferences::class.java) { data.addProperty(key, value) }
        return this
    }

    fun putLong(key: String, value: Long): CachedPreferences {
        synchronized(CachedPreferences::class.java) { data.addProperty(key, value) }
        return this
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return if (data.has(key)) {
            val element = data.get(key)
            // A value of another type, such as a number under this key, returns the default
            // instead of throwing.
            if (element is JsonPrimitive && element.isBoolean) {
                element.asBoolean
            } else defaultValue
        } else defaultValue
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return if (data.has(key)) {
            val element = data.get(key)
            if (element is JsonPrimitive && element.isNumber) {
                element.asLong
            } else defaultValue
        } else defaultValue
    }

    fun save() {
        // The write runs later on the worker thread and serializes the data as it is then,
        // including puts made after save returned.
        threadPool.submit {
            synchronized(CachedPreferences::class.java) {
                val json = gson.toJson(data)
                try {
                    file.writeText(json)
                } catch (t: Throwable) {
                    // A failed write is reported like a failed read; the values stay in memory.
                    t.printStackTrace()
                }
            }
        }
    }
}

package app.database

import android.database.Cursor
import kotlinx.serialization.KSerializer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * 직렬화 시 자주 사용되는 반복적인 호출을 캐시해 속도 향상
 *
 * 커서로 생성한 경우에는 컬럼 이름으로 문자열 값을 읽는 데 사용된다.
 */
class SerializerCache {

    /**
     * Holds the Cursor or the factory, depending on the constructor. get() works only on a factory
     * instance and getColumnString only on a cursor instance; otherwise the casts throw.
     */
    @JvmField
    val source: Any

    @JvmField
    val store: Any

    constructor(source: Cursor) {
        this.source = source
        val map = HashMap<String, Int>()
        for (s in source.columnNames) {
            map[s] = source.getColumnIndex(s)
        }
        this.store = Collections.unmodifiableMap(map)
    }

    constructor(compute: (KClass<*>, ArrayList<*>) -> Any?) {
        this.source = compute
        this.store = ConcurrentHashMap<Class<*>, ConcurrentHashMap<Any, Any>>()
    }

    /**
     * 클래스와 타입 정보를 바탕으로 캐시된 직렬화 결과를 반환
     * @param clazz 직렬화 대상 클래스
     * @param typeArguments 제네릭 타입 정보
     * @return 해당 타입을 위한 KSerializer 결과 (생성 실패 시 예외 정보)
     */
    fun get(clazz: KClass<*>, typeArguments: ArrayList<*>): Result<KSerializer<*>?> {
        // 클래스별 캐시 항목을 찾고, 없으면 새로 만든다
        @Suppress("UNCHECKED_CAST")
        val serializers = (store as ConcurrentHashMap<Class<*>, ConcurrentHashMap<Any, Any>>)
            .getOrPut(clazz.java) { ConcurrentHashMap() }
        val wrappedTypes = typeArguments.map { it as KType }
        // Two threads can both miss here and build a value. putIfAbsent keeps the first one
        // stored, so every caller gets the same result.
        var result = serializers[wrappedTypes]
        if (result == null) {
            @Suppress("UNCHECKED_CAST")
            val value = try {
                Result.success((source as (KClass<*>, ArrayList<*>) -> Any?).invoke(clazz, typeArguments) as KSerializer<*>?)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // A caught failure is wrapped and cached just like a serializer, so a failing type
            // list is not rebuilt on the next call.
            val created: Any = value
            // 다른 스레드가 먼저 넣은 값이 있으면 그 값을 사용
            result = serializers.putIfAbsent(wrappedTypes, created) ?: created
        }
        @Suppress("UNCHECKED_CAST")
        return result as Result<KSerializer<*>?>
    }

    fun getColumnString(s: String): String? {
        val index = (store as Map<*, *>)[s] as Int?
        return (source as Cursor).getString(index ?: -1)
    }

}

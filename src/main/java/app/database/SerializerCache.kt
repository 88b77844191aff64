package app.database

import Jd.n_2
import kotlin.ResultKt
import Vd.a_2
import android.database.Cursor
import app.types.c
import app.types.m_2
import kotlinx.serialization.KSerializer
import we.Q_2
import we.e0_2
import we.n0_2
import we.o0_2
import we.s_2
import we.t_2
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * 직렬화 시 자주 사용되는 반복적인 호출을 캐시해 속도 향상
 *
 * 커서로 생성한 경우에는 컬럼 이름으로 문자열 값을 읽는 데 사용된다.
 */
class SerializerCache : o0_2 {

    /**
     * Holds the Cursor or the factory, depending on the constructor. a() works only on a factory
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

    constructor(compute: (c, ArrayList<*>) -> Any?) {
        this.source = compute
        this.store = t_2<Any?>()
    }

    /**
     * 클래스와 타입 정보를 바탕으로 캐시된 직렬화 결과를 반환
     * @param clazz 직렬화 대상 클래스
     * @param typeArguments 제네릭 타입 정보
     * @return 해당 타입을 위한 KSerializer 결과 (생성 실패 시 예외 정보)
     */
    override fun a(clazz: c, typeArguments: ArrayList<*>): Any? {
        // 클래스별 캐시 항목을 찾고, 없으면 새로 만든다
        val reference = (store as t_2<*>).get(a_2.c(clazz)) as e0_2
        val cached = reference.a.get()
        val entry = (cached ?: reference.a(s_2(0))) as n0_2
        val wrappedTypes = typeArguments.map { Q_2(it as m_2) }
        @Suppress("UNCHECKED_CAST")
        val serializers = entry.a as ConcurrentHashMap<Any, Any>
        // Two threads can both miss here and build a value. putIfAbsent keeps the first one
        // stored, so every caller gets the same result.
        var result = serializers[wrappedTypes]
        if (result == null) {
            @Suppress("UNCHECKED_CAST")
            val value = try {
                (source as (c, ArrayList<*>) -> Any?).invoke(clazz, typeArguments) as KSerializer<*>?
            } catch (e: Throwable) {
                kotlin.ResultKt.createFailure(e)
            }
            // A caught failure is wrapped and cached just like a serializer, so a failing type
            // list is not rebuilt on the next call.
            val created = n_2<Any?>(value)
            // 다른 스레드가 먼저 넣은 값이 있으면 그 값을 사용
            result = serializers.putIfAbsent(wrappedTypes, created) ?: created
        }
        return (result as n_2<*>).a
    }

    fun getColumnString(s: String): String? {
        val index = (store as Map<*, *>)[s] as Int?
        return (source as Cursor).getString(index ?: -1)
    }

}

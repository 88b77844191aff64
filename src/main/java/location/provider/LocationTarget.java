package location.provider;

/** 委譲先のインターフェース */
public interface LocationTarget {
}

/*
 * Defines the index-and-value pair that every service type exposes and nests a ServiceVariant
 * subtype with five singleton implementations. Each implementation is stateless and reached
 * through its static instance field, and its index and value are constants of its class. All five
 * ServiceVariant classes report index 103 and differ only in value. Across the other singleton
 * types several also share an index, so only value tells apart types within one index.
 */
package analytics.model;

public interface ServiceType {
    /**
     * The companion is a singleton with no members of its own beyond its instance field.
     */
    public static final ServiceTypeCompanion Companion = ServiceTypeCompanion.instance;

    public final class ServiceTypeCompanion {
        public static final ServiceTypeCompanion instance = new ServiceTypeCompanion();
    }

    /**
     * Constant per implementation; several implementations return the same number, so it does not
     * identify a single type.
     */
    int getIndex();

    /**
     * The label that separates implementations sharing an index.
     */
    String getValue();

    public interface ServiceVariant extends ServiceType {

        public final class AuVariant200 implements ServiceVariant {
            public static final AuVariant200 instance = new AuVariant200();

            @Override // analytics.model.ServiceType
            public final int getIndex() {
                return 103;
            }

            @Override // analytics.model.ServiceType
            public final String getValue() {
                return "zensanor_au_200";
            }
        }

        public final class AuVariant300 implements ServiceVariant {
            public static final AuVariant300 instance = new AuVariant300();

            @Override // analytics.model.ServiceType
            public final int getIndex() {
                return 103;
            }

            @Override // analytics.model.ServiceType
            public final String getValue() {
                return "zensanor_au_300";
            }
        }

        public final class AuVariant90 implements ServiceVariant {
            public static final AuVariant90 instance = new AuVariant90();

            @Override // analytics.model.ServiceType
            public final int getIndex() {
                return 103;
            }

            @Override // analytics.model.ServiceType
            public final String getValue() {
                return "zensanor_au_90";
            }
        }

        /**
         * The only variant whose value is empty; it still reports index 103 like the other four.
         */
        public final class EmptyVariant implements ServiceVariant {
            public static final EmptyVariant instance = new EmptyVariant();

            @Override // analytics.model.ServiceType
            public final int getIndex() {
                return 103;
            }

            @Override // analytics.model.ServiceType
            public final String getValue() {
                return "";
            }
        }

        public final class GoogleVariant300 implements ServiceVariant {
            public static final GoogleVariant300 instance = new GoogleVariant300();

            @Override // analytics.model.ServiceType
            public final int getIndex() {
                return 103;
            }

            @Override // analytics.model.ServiceType
            public final String getValue() {
                return "zensanor_google_300";
            }
        }
    }
}

package com.android.billingclient.api;

/** Stand-in for Google Play Billing's QueryProductDetailsParams (see BillingClient). */
public final class QueryProductDetailsParams {
    final java.util.List<Product> products;

    private QueryProductDetailsParams(java.util.List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private java.util.List<Product> products = java.util.List.of();

        public Builder setProductList(java.util.List<Product> products) {
            this.products = products;
            return this;
        }

        /**
         * Builds with an empty or mixed-type list, where Play Billing throws.
         */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static final class Product {
        final String productId, productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId, productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * Builds with a null id or type, where Play Billing throws.
             */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}

package com.android.billingclient.api;

/** Stand-in for Google Play Billing's BillingFlowParams (see BillingClient). */
public final class BillingFlowParams {
    final ProductDetails productDetails;

    private BillingFlowParams(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private java.util.List<ProductDetailsParams> list;

        public Builder setProductDetailsParamsList(java.util.List<ProductDetailsParams> list) {
            this.list = list;
            return this;
        }

        /** Play sells one one-time product per flow. */
        public BillingFlowParams build() {
            if (list == null || list.size() != 1) throw new IllegalArgumentException("one product per purchase");
            return new BillingFlowParams(list.get(0).productDetails);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * Play Billing's build() rejects params with no product details, but this stub builds
             * them with whatever was set, null included.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}

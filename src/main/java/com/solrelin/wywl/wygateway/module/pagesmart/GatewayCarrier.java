package com.solrelin.wywl.wygateway.module.pagesmart;

/**
 * How the chosen gateway carries a linkage or scene: G1, G4 and G4S carry it as "gatedevice-..."
 * with 16 actions, APAD as "propanel-..." with 100, and every other category as "propanel-..."
 * with 16.
 */
final class GatewayCarrier {

    private GatewayCarrier() {
    }

    static String carryingMethod(String category, String devNo) {
        if (category.equals("G1") || category.equals("G4") || category.equals("G4S")) {
            return "gatedevice-" + category + "-" + devNo;
        }
        return "propanel-" + category + "-" + devNo;
    }

    static int actionLimit(String category) {
        return category.equals("APAD") ? 100 : 16;
    }
}

/*
 * Names the sources a location can come from and ranks them through isBetter.
 */
package com.aldelia.util.location;

public enum Provider {
    Fused,
    Parse,
    Legacy,
    Ip,
    GeoCoder,
    None;

    /**
     * Returns true when anotherProvider equals this or comes later in the switch order Ip,
     * GeoCoder, Legacy, Parse, Fused. This switch order differs from the declaration order. None
     * accepts anything, even null. Example: Legacy.isBetter(Fused) is true, Legacy.isBetter(Ip) is
     * false, and Fused accepts only Fused.
     */
    boolean isBetter(Provider anotherProvider) {

        // cases fall through on purpose: each provider also accepts all those listed below it
        switch (this) {
            case None:
                return true;
            case Ip:
                if (anotherProvider == Ip) {
                    return true;
                }
            case GeoCoder:
                if (anotherProvider == GeoCoder) {
                    return true;
                }
            case Legacy:
                if (anotherProvider == Legacy) {
                    return true;
                }
            case Parse:
                if (anotherProvider == Parse) {
                    return true;
                }
            case Fused:
                if (anotherProvider == Fused) {
                    return true;
                }
        }

        return false;
    }
}

/*
 * One-method callback that lets a holder ask its implementer to refresh an adapter.
 */
package com.valbelix.mqa.fragments.common;

public interface AdapterNotifier {
    public void notifyAdapter();
}

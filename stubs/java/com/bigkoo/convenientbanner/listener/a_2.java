// Stand-in for the ConvenientBanner library (no registry serves it): a listener under the shrunk
// name its callers use; a(alpha) hands the implementer an alpha value.
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int alpha);
}

// Stand-in for the ConvenientBanner library (no registry serves it): its item-click callback
// under the shrunk name its callers use; a(position) is the tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int position);
}

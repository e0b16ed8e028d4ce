// Stand-in for the host app: the reach resources of a page: its icon, its pendant and its popup.
package com.xiaomi.plugin.data;

public class ReachAllResourceBean {
    private ReachResourceBean iconResource;
    private ReachResourceBean pendantResource;
    private ReachResourceBean popUpsResource;

    public ReachResourceBean getIconResource() {
        return iconResource;
    }

    public ReachResourceBean getPendantResource() {
        return pendantResource;
    }

    public ReachResourceBean getPopUpsResource() {
        return popUpsResource;
    }
}

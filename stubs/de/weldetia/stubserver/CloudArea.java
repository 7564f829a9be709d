/*
 * Stand-in messenger server: the calls of one area (see Area). Placeholder until its owner writes it.
 */
package de.weldetia.stubserver;

final class CloudArea implements Area {
    private final ServerContext ctx;

    CloudArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
    }

    @Override
    public Object answer(Call call) throws Exception {
        return null;
    }
}

/*
 * Fabric entry point that hands all startup work to ZenmeRex.init.
 */
package zenmerex.fabric;

import zenmerex.ZenmeRex;

import net.fabricmc.api.ModInitializer;

public class zenmerexFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        ZenmeRex.init();
    }
}

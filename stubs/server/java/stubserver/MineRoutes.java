/* Part of the stub shop backend (see StubServer): the mine tab and its screens. */
package stubserver;

class MineRoutes {

    static void register(StubServer s) {
        Store store = s.store();
    }
}

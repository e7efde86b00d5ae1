/* The page side of the bridge. DHBridgeWebView injects this file with its line breaks removed: no line comments. */
if (!window.DhBridge) {
    window.DhBridge = (function () {
        var callbacks = {}, handlers = {}, nextId = 1;
        return {
            /* name: a handler registered on the native side, or {pluginName, pluginMethod} for a plugin of dhbridge_config.json */
            callHandler: function (name, args, callback) {
                var callbackId = String(nextId++);
                if (callback) { callbacks[callbackId] = callback; }
                dh_android_Bridge.dhBridge(JSON.stringify({
                    handlerName: typeof name === 'string' ? name : JSON.stringify(name),
                    args: args === undefined ? '' : String(args),
                    callbackId: callbackId
                }));
            },
            /* the native answer {code, data, callbackId} */
            handleMessage: function (message) {
                var result = JSON.parse(message), callback = callbacks[result.callbackId];
                delete callbacks[result.callbackId];
                if (callback) { callback(result.code, result.data); }
            },
            registerHandler: function (name, handler) { handlers[name] = handler; },
            /* native callJsHandler(name, args): the handler's return value goes back to the native side */
            callJsHandler: function (name, args) { return handlers[name] ? handlers[name](args) : undefined; }
        };
    })();
    if (window.onDhBridgeReady) { window.onDhBridgeReady(); }
}

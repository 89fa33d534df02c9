/* Injected by WebViewFactory once a page has loaded (the lines are joined into one javascript: URL, so no line comments). The app's functions are window.kx; the app calls XBWebListener('viewAppear' or 'viewDisappear'): a page without its own gets one that passes the state on as an XBWebListener event of the document. */
(function () {
if (window.kxBridgeInjected) { return; }
window.kxBridgeInjected = true;
if (typeof window.XBWebListener !== 'function') {
window.XBWebListener = function (state) {
var event = document.createEvent('Event');
event.initEvent('XBWebListener', true, true);
event.state = state;
document.dispatchEvent(event);
};
}
})();

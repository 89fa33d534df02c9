package com.just;

/**
 * Common type of the two web engines' agents (AgentWeb for the system WebView, AgentWebX5 for X5),
 * so WebViewFactory and DorvetraPlayerFactory can hand back whichever one is in use. The callers
 * reach the engine through the concrete agent fields, so it declares no members.
 */
public interface WebViewTypeInterface {
}

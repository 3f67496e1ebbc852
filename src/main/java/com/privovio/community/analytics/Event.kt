/*
 * Empty marker interface that CommunityTimeEvent implements to tag it as an event.
 */
package com.privovio.community.analytics

interface Event

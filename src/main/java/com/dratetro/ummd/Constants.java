package com.dratetro.ummd;

/**
 * Constants and static variables that ensure core Java class representations
 * are exactly the same as the C equivalent required.
 */
public interface Constants {
   
   /**
    * Belongs to the UMMD_RTID values, not to the media type or command sets below.
    */
   public int UMMD_RTID_INTERNAL = 0;
   
   /**
    * Constants for Media Types. Do not alter these values or it will 
    * prevent data being exchanged between versions of UMMD correctly
    */
   int MT_NONE = 0;
   /**
    * Media types are single-bit flags, so they can be combined with bitwise OR into a mask.
    */
   int MT_IMAGE = 1;
   int MT_AUDIO = 2;
   int MT_3D = 4;
   int MT_MIDI = 8;
   int MT_TEXT = 16;
   int MT_ANIMATION = 32;
   int MT_TRANSFORM = 64;
   int MT_CAMERA = 128;
   int MT_DATA = 256;
   /**
    * 0x0103 sets the IMAGE (1), AUDIO (2) and DATA (256) bits only, not every type listed.
    */
   int MT_ALL = 0x0103;  // for sending Notifications to all Media Types

   /**
    * Constants for server management
    */
   int CMD_SET_CMD_PEER = 0;
   /**
    * Command codes are sequential and are passed as in_command to IUMMDDebug.invoke and
    * IUMMDServer.commit; renumbering changes what the remote side executes.
    */
   int CMD_GET_CMD_PEER = 1;
   int CMD_CLIPNAME_TO_CHANNELS = 2;
   int CMD_IS_PROCESSED_EFFECT_CHANNEL = 3;
   int CMD_GET_IDENTITY = 4;
   int CMD_VALIDATE = 5;
   int CMD_COMPACT = 6;
   int CMD_SCAN_STARTED = 7;
   int CMD_SCAN_ENDED = 8;
   int CMD_CLIPNAME_TO_STORAGE_PATHS = 9;
   int CMD_GET_MACHINE_PLATFORM = 10;
   int CMD_GET_ADAPTER_NAME = 11;
   int CMD_GET_ADAPTER_TYPE = 12;
   int CMD_GET_STORAGE_NAME = 13;
   int CMD_GET_STORAGE_TYPE = 14;
   int CMD_IS_SCANNING = 15;
   int CMD_ID_TO_CLIPNAMES = 16;
   int CMD_ID_TO_EXISTS = 17;
   int CMD_GET_CONFIG = 18;
   int CMD_IS_SAVING = 19;
   int CMD_PATH_TO_DSRCS = 20;
   int CMD_ADAPTER_CHANGES_ALLOWED = 21;
   int CMD_GET_VERSION = 22;
   int CMD_GET_STATS = 23;
   int CMD_GET_UUID = 24;
   int CMD_ID_TO_CHANNELS = 25;
   int CMD_ID_TO_DATASOURCES = 26;
   int CMD_CLIPNAME_SCANNED = 27;
   int CMD_VALIDATE_LISTENERS = 28;
   int CMD_GET_NEXT_COMMIT_TIME = 29;
   int CMD_REQUEST_CHANNEL_RESET = 30;
   int CMD_CLIPNAME_VALIDATED_ON_ADAPTER = 31;
   int CMD_RESET_COUNTERS_VALUES_MONITOR = 32;
   int CMD_GET_LOADED_CACHE_TIMESTAMP = 33;
   int CMD_IS_CACHE_METADATA_VERSION_CHANGED = 34;
   int CMD_VALIDATE_CLIPNAME_ON_ADAPTER = 35;
   int CMD_FLUSH_LOGS = 36;
   int CMD_DUMP_ISIS_TRACE_LOG = 37;
   int CMD_IS_CACHE_METADATA_MAJOR_VERSION_CHANGED = 38;
   int CMD_INVALIDATE_ADAPTER = 39;
   int CMD_FULL_RESYNC_ON_ADAPTER = 40;
   int CMD_SET_IGNORE_NOTIFICATIONS_ON_ADAPTER = 41;
   int CMD_GET_APPDATA_DIR = 42;
   int CMD_GET_STORAGE_STATS = 43;
   int CMD_LOOKUP_INTERNAL = 44;
   int CMD_BLOCKED_MODE_ON = 45;
   int CMD_BLOCKED_MODE_OFF = 46;
   int CMD_GET_BLOCKED_MODE_STATE = 47;
   int CMD_ID_TO_CLIPNAMES_AMA = 48;
   int CMD_ID_TO_EXISTS_AMA = 49;
   int CMD_ID_TO_CHANNELS_AMA = 50;
   int CMD_ID_TO_DATASOURCES_AMA = 51;

   /**
    * Constants describing the product etc
    */
   String COMPANY_NAME = "Avid";
   String SERVICE_NAME = "Interplay Media Indexer";
   String PRODUCT_NAME = COMPANY_NAME + " " + SERVICE_NAME;
   String DEFAULT_GROUP = "default";

   /**
    * Common prefix of all keys in the nation.
    */
   String UMMD_NATION_PREFIX = IUMMDServer.class.getName() + ".";
   
   int DISK_FIXED = 0;
   int DISK_REMOVED = 1;
   int DISK_INSERTED = 2;
   int DISK_UNKNOWN = 3;
   
   String PRECOMPUTE_SOURCE_ID = "060a2b340101010101010f0013-000000-0000000100010000-060e2b347f7f-2a80";
   
   /**
    * AMA_ONLY and MXF_ONLY are distinct bits and can be tested independently.
    */
   int AMA_ONLY = 0x08;
   int MXF_ONLY = 0x10;
}

/*
 * Rebuilds objects from an Android Parcel, with each creator instance fixed to one target type by
 * the kind given to its constructor. Kinds 0 to 12 read a tagged field stream. Each pass of the
 * loop reads an int header, switches on its low 16 bits as a field id, and assigns a local that
 * started at a default. Those locals then go to the target's constructor. Kinds 13 and 28 read
 * values by position. Kinds 14 to 27, and any other kind, hand the Parcel to a constructor.
 * newArray allocates arrays using the same mapping from kind to type.
 */
package app.model;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import appinfo.AppInfoEntry;
import auth.AuthResult;
import auth.ScopeList;
import auth.SignInResult;
import blocks.CommentBlock;
import blocks.PictureBlock;
import client.AccountResponse;
import client.ClientEntry;
import collect.FixedArrayList;
import collect.FixedList;
import common.ConnectionOutcome;
import common.FeatureEntry;
import events.EventRecord;
import frames.AttachedPictureFrame;
import frames.ChapterEntryFrame;
import frames.ChapterTableFrame;
import frames.CommentTextFrame;
import frames.EncapsulatedObjectFrame;
import frames.InternalDataFrame;
import frames.LinkFrame;
import frames.LookupTableFrame;
import frames.PrivateDataFrame;
import frames.RawFrame;
import frames.TextFrame;
import geo.CurrentLocationSpec;
import geo.ProviderStatus;
import stream.StreamHeaders;
import stream.StreamTitle;

/**
 * The raw Creator interface lets one class serve many types. The kind numbers in createFromParcel
 * and newArray must stay aligned, or an array would be typed differently from the objects meant to
 * go into it.
 */
public final class ParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator reads and allocates.
    public final int kind;

    /**
     * kind never changes after construction. Any value other than 0 to 28, negatives included,
     * reaches the default branches and yields LinkFrame.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reading starts at the Parcel's current position and has to follow the layout the writer
     * used. For the tagged kinds, an id that appears twice keeps its later value, because each
     * case simply reassigns its local. An absent id keeps the default set before the loop.
     */
    @Override
    public final Object createFromParcel(Parcel P) {
        switch (kind)  {
            case 0: {
                // The loop runs only while the read position is below end, so end bounds this
                // object's fields. Ids not listed fall to the default branch. The constructor
                // takes these locals in ascending id order, from locationRequest (id 1) to maxAge
                // (id 14).
                int end = com.bumptech.glide.d_2.K(P);
                long maxAge = Long.MAX_VALUE;
                LocationRequest locationRequest = null;
                ArrayList clients = null;
                String tag = null;
                String moduleId = null;
                boolean hideFromAppOps = false;
                boolean forceCoarseLocation = false;
                boolean exemptFromThrottle = false;
                boolean bypass = false;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    // The char cast keeps only the low 16 bits of header as the field id. For
                    // example, a header of 0x000C0005 selects case 5.
                    switch ((char) header) {
                        case 1:
                            locationRequest = (LocationRequest) com.bumptech.glide.d_2.g(P, header, LocationRequest.CREATOR);
                            break;
                        case 5:
                            clients = com.bumptech.glide.d_2.j(P, header, ClientEntry.CREATOR);
                            break;
                        case 8:
                            hideFromAppOps = com.bumptech.glide.d_2.u(P, header);
                            break;
                        case 9:
                            forceCoarseLocation = com.bumptech.glide.d_2.u(P, header);
                            break;
                        case 10:
                            tag = com.bumptech.glide.d_2.h(P, header);
                            break;
                        case 11:
                            exemptFromThrottle = com.bumptech.glide.d_2.u(P, header);
                            break;
                        case 12:
                            bypass = com.bumptech.glide.d_2.u(P, header);
                            break;
                        case 13:
                            moduleId = com.bumptech.glide.d_2.h(P, header);
                            break;
                        case 14:
                            // maxAge stays Long.MAX_VALUE unless id 14 is present, and clients,
                            // tag and moduleId stay null when their ids are missing.
                            maxAge = com.bumptech.glide.d_2.x(P, header);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                return new WrappedLocationRequest(locationRequest, clients, hideFromAppOps, forceCoarseLocation, tag, exemptFromThrottle, bypass, moduleId, maxAge);
            }
            case 1: {
                int end = com.bumptech.glide.d_2.K(P);
                ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
                // features starts as RegularReadOnlyList.EMPTY rather than null, so CallerIdentity
                // gets that list when id 8 is absent.
                List features = RegularReadOnlyList.EMPTY;
                String packageName = null;
                String attributionTag = null;
                String listenerId = null;
                CallerIdentity impersonator = null;
                int uid = 0;
                int pid = 0;
                int sdkVersion = 0;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 1:
                            uid = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 2:
                            pid = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 3:
                            packageName = com.bumptech.glide.d_2.h(P, header);
                            break;
                        case 4:
                            attributionTag = com.bumptech.glide.d_2.h(P, header);
                            break;
                        case 5:
                            sdkVersion = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 6:
                            listenerId = com.bumptech.glide.d_2.h(P, header);
                            break;
                        case 7:
                            // The impersonator is read through CallerIdentity.CREATOR, so one
                            // identity can carry another nested inside it.
                            impersonator = (CallerIdentity) com.bumptech.glide.d_2.g(P, header, CallerIdentity.CREATOR);
                            break;
                        case 8:
                            features = com.bumptech.glide.d_2.j(P, header, FeatureEntry.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                // The arguments do not follow id order. listenerId (id 6) comes before sdkVersion
                // (id 5), and features (id 8) before impersonator (id 7).
                return new CallerIdentity(uid, pid, packageName, attributionTag, listenerId, sdkVersion, features, impersonator);
            }
            case 2: {
                int end = com.bumptech.glide.d_2.K(P);
                Status status = null;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    // Only id 1 is recognised here. If it never appears, status stays null and is
                    // passed to StatusResult as null.
                    if (((char) header) != 1) {
                        com.bumptech.glide.d_2.I(P, header);
                    } else {
                        status = (Status) com.bumptech.glide.d_2.g(P, header, Status.CREATOR);
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                return new StatusResult(status);
            }
            case 3: {
                int end = com.bumptech.glide.d_2.K(P);
                // Both timestamps default to -1 and both status codes to 1 when their ids are
                // missing. The constructor takes the four values in id order.
                long elapsedRealtimeNs = -1L;
                long systemTime = -1L;
                int cellStatus = 1;
                int wifiStatus = 1;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 1:
                            cellStatus = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 2:
                            wifiStatus = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 3:
                            elapsedRealtimeNs = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 4:
                            systemTime = com.bumptech.glide.d_2.x(P, header);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                return new ProviderStatus(cellStatus, wifiStatus, elapsedRealtimeNs, systemTime);
            }
            case 4: {
                int end = com.bumptech.glide.d_2.K(P);
                // A new WorkSource is built on every call and kept only when id 6 is absent. When
                // id 6 is present, the one read from the Parcel replaces it.
                WorkSource work = new WorkSource();
                long maxUpdateAge = Long.MAX_VALUE;
                long duration = Long.MAX_VALUE;
                String moduleId = null;
                CallerIdentity impersonation = null;
                int granularity = 0;
                int priority = 102;
                boolean bypass = false;
                int throttleBehavior = 0;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 1:
                            maxUpdateAge = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 2:
                            granularity = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 3:
                            priority = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 4:
                            duration = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 5:
                            bypass = com.bumptech.glide.d_2.u(P, header);
                            break;
                        case 6:
                            work = (WorkSource) com.bumptech.glide.d_2.g(P, header, WorkSource.CREATOR);
                            break;
                        case 7:
                            throttleBehavior = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 8:
                            moduleId = com.bumptech.glide.d_2.h(P, header);
                            break;
                        case 9:
                            impersonation = (CallerIdentity) com.bumptech.glide.d_2.g(P, header, CallerIdentity.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                // The argument order departs from the ids near the end: throttleBehavior (id 7)
                // and moduleId (id 8) come before work (id 6).
                return new CurrentLocationSpec(maxUpdateAge, granularity, priority, duration, bypass, throttleBehavior, moduleId, work, impersonation);
            }
            case 5: {
                // Apart from the unused flag in id 6, absent ids leave elapsedRealtimeNs at 0,
                // locationStatus at 1000, both radio statuses at 1 and providerStatuses null.
                int end = com.bumptech.glide.d_2.K(P);
                long elapsedRealtimeNs = 0L;
                ProviderStatus[] providerStatuses = null;
                int locationStatus = 1000;
                int cellStatus = 1;
                int wifiStatus = 1;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 1:
                            cellStatus = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 2:
                            wifiStatus = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 3:
                            elapsedRealtimeNs = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 4:
                            locationStatus = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 5:
                            providerStatuses = (ProviderStatus[]) com.bumptech.glide.d_2.i(P, header, ProviderStatus.CREATOR);
                            break;
                        case 6:
                            // read and discarded
                            com.bumptech.glide.d_2.u(P, header);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                // locationStatus (id 4) is the first argument, ahead of cellStatus, wifiStatus and
                // elapsedRealtimeNs (ids 1 to 3). providerStatuses (id 5) is last.
                return new LocationAvailability(locationStatus, cellStatus, wifiStatus, elapsedRealtimeNs, providerStatuses);
            }
            case 6: {
                // Every field has a default before the loop, so a Parcel holding only some ids
                // still builds a full LocationRequest. Id 4 has no case and goes to the default
                // branch like any unknown id.
                int end = com.bumptech.glide.d_2.K(P);
                WorkSource work = new WorkSource();
                long maxUpdateAge = -1L;
                long maxWait = 0L;
                long expiration = Long.MAX_VALUE;
                long duration = Long.MAX_VALUE;
                String moduleId = null;
                CallerIdentity impersonation = null;
                long interval = 3600000L;
                long minInterval = 600000L;
                int priority = 102;
                int maxUpdates = Integer.MAX_VALUE;
                float minDistance = 0.0F;
                boolean waitForAccurate = false;
                int granularity = 0;
                int throttleBehavior = 0;
                boolean bypass = false;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 1:
                            priority = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 2:
                            interval = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 3:
                            minInterval = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 5:
                            expiration = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 6:
                            maxUpdates = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 7:
                            // The raw readFloat follows a call to d_2.M with 4, which is the byte
                            // width of a float. Case 9 does the same with 8 before each
                            // readDouble.
                            com.bumptech.glide.d_2.M(P, header, 4);
                            minDistance = P.readFloat();
                            break;
                        case 8:
                            maxWait = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 9:
                            waitForAccurate = com.bumptech.glide.d_2.u(P, header);
                            break;
                        case 10:
                            duration = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 11:
                            maxUpdateAge = com.bumptech.glide.d_2.x(P, header);
                            break;
                        case 12:
                            granularity = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 13:
                            throttleBehavior = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 14:
                            moduleId = com.bumptech.glide.d_2.h(P, header);
                            break;
                        case 15:
                            bypass = com.bumptech.glide.d_2.u(P, header);
                            break;
                        case 16:
                            work = (WorkSource) com.bumptech.glide.d_2.g(P, header, WorkSource.CREATOR);
                            break;
                        case 17:
                            impersonation = (CallerIdentity) com.bumptech.glide.d_2.g(P, header, CallerIdentity.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                // The arguments do not follow id order. maxWait (id 8) is fourth, ahead of
                // expiration (id 5). The ids from 11 on line up with the arguments from
                // maxUpdateAge onward.
                return new LocationRequest(priority, interval, minInterval, maxWait, expiration, duration, maxUpdates, minDistance, waitForAccurate, maxUpdateAge, granularity, throttleBehavior, moduleId, bypass, work, impersonation);
            }
            case 7: {
                int end = com.bumptech.glide.d_2.K(P);
                // locations starts as LocationResult.n, so LocationResult receives that value
                // rather than null when id 1 is absent.
                List locations = LocationResult.n;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    if (((char) header) != 1) {
                        com.bumptech.glide.d_2.I(P, header);
                    } else {
                        locations = com.bumptech.glide.d_2.j(P, header, Location.CREATOR);
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                return new LocationResult(locations);
            }
            case 8: {
                int end = com.bumptech.glide.d_2.K(P);
                // The ids here start at 2, so id 1 goes to the default branch. southwest and
                // northeast stay null when missing and are passed to LatLngBounds unchanged.
                LatLng southwest = null;
                LatLng northeast = null;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 2:
                            southwest = (LatLng) com.bumptech.glide.d_2.g(P, header, LatLng.CREATOR);
                            break;
                        case 3:
                            northeast = (LatLng) com.bumptech.glide.d_2.g(P, header, LatLng.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                return new LatLngBounds(southwest, northeast);
            }
            case 9: {
                int end = com.bumptech.glide.d_2.K(P);
                // Each coordinate defaults to 0.0, so a Parcel with neither id yields LatLng(0.0,
                // 0.0).
                double latitude = 0.0;
                double longitude = 0.0;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 2:
                            com.bumptech.glide.d_2.M(P, header, 8);
                            latitude = P.readDouble();
                            break;
                        case 3:
                            com.bumptech.glide.d_2.M(P, header, 8);
                            longitude = P.readDouble();
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                return new LatLng(latitude, longitude);
            }
            case 10: {
                int end = com.bumptech.glide.d_2.K(P);
                // AuthResult takes its values in id order 1, 2, 3. resolution stays null without
                // id 3, and both ints stay 0 without theirs.
                int versionCode = 0;
                Intent resolution = null;
                int resultCode = 0;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 1:
                            versionCode = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 2:
                            resultCode = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 3:
                            resolution = (Intent) com.bumptech.glide.d_2.g(P, header, Intent.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                return new AuthResult(versionCode, resultCode, resolution);
            }
            case 11: {
                int end = com.bumptech.glide.d_2.K(P);
                String token = null;
                ArrayList<String> scopes = null;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 1:
                            // The list is read directly here. The position after the call that
                            // returns size is saved, and a size of 0 leaves scopes null.
                            // Otherwise, after createStringArrayList the position is set to that
                            // saved point plus size. The next header is then read from the end of
                            // this field, however much the list read consumed.
                            int size = com.bumptech.glide.d_2.y(P, header);
                            int dataPosition = P.dataPosition();
                            if (size == 0) {
                                scopes = null;
                                break;
                            } else {
                                scopes = P.createStringArrayList();
                                P.setDataPosition(dataPosition + size);
                                break;
                            }
                        case 2:
                            token = com.bumptech.glide.d_2.h(P, header);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                // token (id 2) is the first argument and scopes (id 1) the second, the reverse of
                // their ids.
                return new ScopeList(token, scopes);
            }
            case 12: {
                int end = com.bumptech.glide.d_2.K(P);
                // outcome and response stay null, and versionCode stays 0, when their ids are
                // absent. The constructor takes them in id order.
                ConnectionOutcome outcome = null;
                AccountResponse response = null;
                int versionCode = 0;
                while (P.dataPosition() < end) {
                    int header = P.readInt();
                    switch ((char) header) {
                        case 1:
                            versionCode = com.bumptech.glide.d_2.w(P, header);
                            break;
                        case 2:
                            outcome = (ConnectionOutcome) com.bumptech.glide.d_2.g(P, header, ConnectionOutcome.CREATOR);
                            break;
                        case 3:
                            response = (AccountResponse) com.bumptech.glide.d_2.g(P, header, AccountResponse.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.I(P, header);
                            break;
                    }
                }
                com.bumptech.glide.d_2.k(P, end);
                return new SignInResult(versionCode, outcome, response);
            }
            case 13: {
                // There is no header loop: the string comes first and the int second, the reverse
                // of the AppInfoEntry argument order. url.getClass() throws NullPointerException
                // when readString returned null.
                String url = P.readString();
                url.getClass();
                int controlCode = P.readInt();
                return new AppInfoEntry(controlCode, url);
            }
            case 14:
                // Kinds 14 to 27 leave all reading to each target class's Parcel constructor, so
                // their layouts are defined in those classes.
                return new EventRecord(P);
            case 15:
                return new StreamHeaders(P);
            case 16:
                return new StreamTitle(P);
            case 17:
                return new PictureBlock(P);
            case 18:
                return new CommentBlock(P);
            case 19:
                return new AttachedPictureFrame(P);
            case 20:
                return new RawFrame(P);
            case 21:
                return new ChapterEntryFrame(P);
            case 22:
                return new ChapterTableFrame(P);
            case 23:
                return new CommentTextFrame(P);
            case 24:
                return new EncapsulatedObjectFrame(P);
            case 25:
                return new InternalDataFrame(P);
            case 26:
                return new LookupTableFrame(P);
            case 27:
                return new PrivateDataFrame(P);
            case 28: {
                // Values are read by position: id, then description, then a string array. id and
                // the array pass through getClass(), which throws NullPointerException on null,
                // while description may be null. The array goes through FixedList.copyOf before
                // the TextFrame is built.
                String id = P.readString();
                id.getClass();
                String description = P.readString();
                String[] createStringArray = P.createStringArray();
                createStringArray.getClass();
                FixedArrayList values = FixedList.copyOf(createStringArray);
                return new TextFrame(id, description, values);
            }
            default:
                // Any kind not matched above ends up here, including negatives and values above
                // 28.
                return new LinkFrame(P);
        }
    }

    /**
     * Returns an array of length i, typed to the class that createFromParcel builds for the same
     * kind. A kind added to one switch needs the same number in the other.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (kind)  {
            case 0:
                return new WrappedLocationRequest[i];
            case 1:
                return new CallerIdentity[i];
            case 2:
                return new StatusResult[i];
            case 3:
                return new ProviderStatus[i];
            case 4:
                return new CurrentLocationSpec[i];
            case 5:
                return new LocationAvailability[i];
            case 6:
                return new LocationRequest[i];
            case 7:
                return new LocationResult[i];
            case 8:
                return new LatLngBounds[i];
            case 9:
                return new LatLng[i];
            case 10:
                return new AuthResult[i];
            case 11:
                return new ScopeList[i];
            case 12:
                return new SignInResult[i];
            case 13:
                return new AppInfoEntry[i];
            case 14:
                return new EventRecord[i];
            case 15:
                return new StreamHeaders[i];
            case 16:
                return new StreamTitle[i];
            case 17:
                return new PictureBlock[i];
            case 18:
                return new CommentBlock[i];
            case 19:
                return new AttachedPictureFrame[i];
            case 20:
                return new RawFrame[i];
            case 21:
                return new ChapterEntryFrame[i];
            case 22:
                return new ChapterTableFrame[i];
            case 23:
                return new CommentTextFrame[i];
            case 24:
                return new EncapsulatedObjectFrame[i];
            case 25:
                return new InternalDataFrame[i];
            case 26:
                return new LookupTableFrame[i];
            case 27:
                return new PrivateDataFrame[i];
            case 28:
                return new TextFrame[i];
            default:
                return new LinkFrame[i];
        }
    }
}

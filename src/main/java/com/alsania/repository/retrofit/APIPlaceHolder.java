package com.alsania.repository.retrofit;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The school API's calls, relative to RetrofitApp.BASE_URL. Every answer is a JSON object with
 * "Status Code" ("01" when it worked) and the arrays each caller reads.
 */
public interface APIPlaceHolder {

    /** STUDENTDATA and PASSWORDMODE of the students registered with a mobile number. */
    @GET("StudentDetails")
    Call<JsonElement> studentDetailsResponse(@Query("SchoolCode") String schoolCode,
                                             @Query("MobileNo") String mobileNo);

    /** UPDATEFIELDS, the option array of each select field (keyed by its ID) and REQUESTSTATUS. */
    @GET("ProfileFields")
    Call<JsonElement> getProfileFieldsToUpdate(@Query("SchoolCode") String schoolCode,
                                               @Query("UserID") String userId);

    /** Table1 [{Status: "Success"}] when no update request of the user is pending. */
    @GET("ProfileVerifyStatus")
    Call<JsonElement> getStudentProfileVerifyStatus(@Query("SchoolCode") String schoolCode,
                                                    @Query("UserID") String userId);

    /** Marks decided update requests (comma-separated IDs) as seen; STATUS [{Status}]. */
    @FormUrlEncoded
    @POST("UpdateRequestStatus")
    Call<JsonElement> updateRequestStatus(@Field("SchoolCode") String schoolCode,
                                          @Field("UserID") String userId,
                                          @Field("RequestIDs") String requestIds);

    /** Sends an update request: field IDs comma-separated, value IDs and values "~"-separated. */
    @FormUrlEncoded
    @POST("UploadProfileFields")
    Call<JsonElement> uploadProfileFields(@Field("SchoolCode") String schoolCode,
                                          @Field("UserID") String userId,
                                          @Field("ClassID") String classId,
                                          @Field("FieldIDs") String fieldIds,
                                          @Field("FieldValueIDs") String fieldValueIds,
                                          @Field("FieldValues") String fieldValues);

    /** STUDENTREQUEST: the user's appointment requests ("0" = of any student). */
    @GET("AppointmentRequests")
    Call<JsonElement> getStudnetAppiontmentRequests(@Query("SchoolCode") String schoolCode,
                                                    @Query("UserID") String userId,
                                                    @Query("StudentID") String studentId);

    /** APPOINTMENTSCHEDULE: the slots of a dd/MM/yyyy date ("0" = any staff, "" = every slot). */
    @GET("AppointmentSchedule")
    Call<JsonElement> getAppointmentSchedule(@Query("SchoolCode") String schoolCode,
                                             @Query("StaffID") String staffId,
                                             @Query("Date") String date,
                                             @Query("AppointmentID") String appointmentId);

    /** Requests an appointment slot; STATUS [{Status: "1"}] when it was stored. */
    @FormUrlEncoded
    @POST("AppointmentRequest")
    Call<JsonElement> appointmentRequest(@Field("SchoolCode") String schoolCode,
                                         @Field("UserID") String userId,
                                         @Field("Date") String date,
                                         @Field("Description") String description,
                                         @Field("AppointmentID") String appointmentId,
                                         @Field("RejectedDescription") String rejectedDescription,
                                         @Field("Status") String status,
                                         @Field("StudentID") String studentId);

    /** Pushes a message to a staff member; STATUS [{Status: "1"}]. */
    @FormUrlEncoded
    @POST("PushNotificationToStaff")
    Call<JsonElement> sendPushNotificatinToStaff(@Field("SchoolCode") String schoolCode,
                                                 @Field("StaffID") String staffId,
                                                 @Field("Message") String message,
                                                 @Field("SenderName") String senderName,
                                                 @Field("NotificationType") String notificationType);

    /** TransportDetails of an admission number. */
    @GET("TransportDetails")
    Call<JsonElement> getTransportDetails(@Query("SchoolCode") String schoolCode,
                                          @Query("AdmissionNo") String admissionNo);

    /** Sets a notification's status ("1" = read); STATUS [{Status: "Success"}]. */
    @FormUrlEncoded
    @POST("UpdateNotificationStatus")
    Call<JsonElement> updateNotificationStatus(@Field("SchoolCode") String schoolCode,
                                               @Field("UserID") String userId,
                                               @Field("UserType") String userType,
                                               @Field("Status") String status,
                                               @Field("AcademicYear") String academicYear,
                                               @Field("SentID") String sentId);
}
